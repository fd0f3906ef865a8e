/*
 * Creates PelveTraManagerViewModel from a repository provider. get() asks the provider for a
 * repository each time and passes it to newInstance, so every call builds a new view model. create
 * wraps a provider into a factory.
 */
package com.zendeno.pelvetra.ui;

import com.zendeno.pelvetra.PelveTraRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PelveTraManagerViewModel_Factory implements Factory<PelveTraManagerViewModel> {
    private final Provider<PelveTraRepository> repositoryProvider;

    @Override
    public PelveTraManagerViewModel get() {
        return newInstance(repositoryProvider.get());
    }

    public PelveTraManagerViewModel_Factory(Provider<PelveTraRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static PelveTraManagerViewModel_Factory create(Provider<PelveTraRepository> repositoryProvider) {
        return new PelveTraManagerViewModel_Factory(repositoryProvider);
    }

    /**
     * Calls the constructor directly, so it can be used whenever a repository is already at hand,
     * without a provider.
     */
    public static PelveTraManagerViewModel newInstance(PelveTraRepository repository) {
        return new PelveTraManagerViewModel(repository);
    }
}
