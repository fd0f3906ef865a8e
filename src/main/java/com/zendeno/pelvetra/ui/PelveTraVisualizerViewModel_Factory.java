/*
 * Creates PelveTraVisualizerViewModel from two providers, one for the repository and one for the
 * SavedStateHandle. Each get() call takes a fresh value from both providers and passes them to
 * newInstance, which calls the constructor. So every call returns a new view model, and create
 * builds the factory from the two providers.
 */
package com.zendeno.pelvetra.ui;

import androidx.lifecycle.SavedStateHandle;

import com.zendeno.pelvetra.PelveTraRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PelveTraVisualizerViewModel_Factory implements Factory<PelveTraVisualizerViewModel> {
    private final Provider<PelveTraRepository> repositoryProvider;

    private final Provider<SavedStateHandle> handleProvider;

    @Override
    public PelveTraVisualizerViewModel get() {
        // The arguments are taken from the providers in constructor order, repository first and
        // then the handle. Both providers are queried on every call, not cached.
        return newInstance(repositoryProvider.get(), handleProvider.get());
    }

    public PelveTraVisualizerViewModel_Factory(Provider<PelveTraRepository> repositoryProvider,
                                               Provider<SavedStateHandle> handleProvider) {
        this.repositoryProvider = repositoryProvider;
        this.handleProvider = handleProvider;
    }

    public static PelveTraVisualizerViewModel_Factory create(Provider<PelveTraRepository> repositoryProvider,
                                                             Provider<SavedStateHandle> handleProvider) {
        return new PelveTraVisualizerViewModel_Factory(repositoryProvider, handleProvider);
    }

    public static PelveTraVisualizerViewModel newInstance(PelveTraRepository repository, SavedStateHandle handle) {
        // This direct constructor call lets a caller build the view model with its own repository
        // and handle, without providers.
        return new PelveTraVisualizerViewModel(repository, handle);
    }
}
