/*
 * Builds SydaTixOpenModelImpl from a SydatixManager and a SydaTixSupportRepositoryProvider.
 * create() only stores the providers it is given. get() resolves both, manager first, and passes
 * them to newInstance, which code holding concrete values can call directly.
 */
package com.zendeno.sydatix.ui.open.mvp;

import com.zendeno.sydatix.manager.SydatixManager;
import com.zendeno.sydatix.manager.support.SydaTixSupportRepositoryProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Fragment-scoped, so each fragment component reuses one SydaTixOpenModelImpl instead of calling
 * get() again.
 */
@ScopeMetadata("dagger.hilt.android.scopes.FragmentScoped")
@QualifierMetadata
@DaggerGenerated
public final class SydaTixOpenModelImpl_Factory implements Factory<SydaTixOpenModelImpl> {
    private final Provider<SydatixManager> managerProvider;

    /**
     * A Provider of the repository-provider type: its get() yields the
     * SydaTixSupportRepositoryProvider object itself, not a repository.
     */
    private final Provider<SydaTixSupportRepositoryProvider> supportRepositoryProvider;

    public SydaTixOpenModelImpl_Factory(Provider<SydatixManager> managerProvider,
                                        Provider<SydaTixSupportRepositoryProvider> supportRepositoryProvider) {
        this.managerProvider = managerProvider;
        this.supportRepositoryProvider = supportRepositoryProvider;
    }

    @Override
    public SydaTixOpenModelImpl get() {
        // Fresh values are requested from both providers on every call. Any reuse comes from the
        // scope the component applies around this factory.
        return newInstance(managerProvider.get(), supportRepositoryProvider.get());
    }

    public static SydaTixOpenModelImpl_Factory create(Provider<SydatixManager> managerProvider,
                                                      Provider<SydaTixSupportRepositoryProvider> supportRepositoryProvider) {
        return new SydaTixOpenModelImpl_Factory(managerProvider, supportRepositoryProvider);
    }

    /**
     * Builds the model without providers. The argument order must match the SydaTixOpenModelImpl
     * constructor.
     */
    public static SydaTixOpenModelImpl newInstance(SydatixManager manager,
                                                   SydaTixSupportRepositoryProvider supportRepositoryProvider) {
        return new SydaTixOpenModelImpl(manager, supportRepositoryProvider);
    }
}
