/*
 * Builds SydaTixViewModel from five dependencies: a CoroutineScope, the SavedStateHandle, the
 * repository provider, the ObletiaWrapperManager and the requirements manager. create() is handed
 * providers that are only stored, and each get() resolves all five and forwards them to
 * newInstance. The qualifier metadata names com.zendeno.dagger.ApplicationScope, so a constructor
 * parameter carries that qualifier and needs a matching binding in the component.
 */
package com.zendeno.sydatix.v2;

import androidx.lifecycle.SavedStateHandle;

import com.zendeno.sydatix.common.repositories.SydaTixRepositoryProvider;
import com.zendeno.sydatix.v2.requirements.SydaTixRequirementsManager;
import com.zendeno.sydatix.v2.sesamwrapper.ObletiaWrapperManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

/**
 * Scope metadata with no value means this binding is unscoped.
 */
@ScopeMetadata
@QualifierMetadata("com.zendeno.dagger.ApplicationScope")
@DaggerGenerated
public final class SydaTixViewModel_Factory implements Factory<SydaTixViewModel> {
    /**
     * The fields mirror the constructor's order. Each holds a provider, not a value, so
     * dependencies are looked up only when get() runs.
     */
    private final Provider<CoroutineScope> scopeProvider;

    /**
     * Hilt binds SavedStateHandle in the ViewModel component, so each ViewModel receives the
     * handle for its own owner.
     */
    private final Provider<SavedStateHandle> savedStateHandleProvider;

    private final Provider<SydaTixRepositoryProvider> repositoryProvider;

    private final Provider<ObletiaWrapperManager> obletiaWrapperManagerProvider;

    private final Provider<SydaTixRequirementsManager> requirementsManagerProvider;

    public SydaTixViewModel_Factory(Provider<CoroutineScope> scopeProvider,
                                    Provider<SavedStateHandle> savedStateHandleProvider,
                                    Provider<SydaTixRepositoryProvider> repositoryProvider,
                                    Provider<ObletiaWrapperManager> obletiaWrapperManagerProvider,
                                    Provider<SydaTixRequirementsManager> requirementsManagerProvider) {
        this.scopeProvider = scopeProvider;
        this.savedStateHandleProvider = savedStateHandleProvider;
        this.repositoryProvider = repositoryProvider;
        this.obletiaWrapperManagerProvider = obletiaWrapperManagerProvider;
        this.requirementsManagerProvider = requirementsManagerProvider;
    }

    @Override
    public SydaTixViewModel get() {
        // Builds a new ViewModel on every call. Providers are queried in constructor order: scope,
        // saved state, repository, Obletia wrapper, requirements.
        return newInstance(scopeProvider.get(), savedStateHandleProvider.get(), repositoryProvider.get(), obletiaWrapperManagerProvider.get(), requirementsManagerProvider.get());
    }

    /**
     * Equivalent to the constructor. It only stores the five providers, so no dependency is
     * resolved and no ViewModel is made here.
     */
    public static SydaTixViewModel_Factory create(Provider<CoroutineScope> scopeProvider,
                                                  Provider<SavedStateHandle> savedStateHandleProvider,
                                                  Provider<SydaTixRepositoryProvider> repositoryProvider,
                                                  Provider<ObletiaWrapperManager> obletiaWrapperManagerProvider,
                                                  Provider<SydaTixRequirementsManager> requirementsManagerProvider) {
        return new SydaTixViewModel_Factory(scopeProvider, savedStateHandleProvider, repositoryProvider, obletiaWrapperManagerProvider, requirementsManagerProvider);
    }

    /**
     * The argument order must match the SydaTixViewModel constructor. Passing an unqualified scope
     * here would bypass the application-scope binding.
     */
    public static SydaTixViewModel newInstance(CoroutineScope scope, SavedStateHandle savedStateHandle,
                                               SydaTixRepositoryProvider repositoryProvider,
                                               ObletiaWrapperManager obletiaWrapperManager,
                                               SydaTixRequirementsManager requirementsManager) {
        // Direct constructor call; null arguments are passed on without checks here.
        return new SydaTixViewModel(scope, savedStateHandle, repositoryProvider, obletiaWrapperManager, requirementsManager);
    }
}
