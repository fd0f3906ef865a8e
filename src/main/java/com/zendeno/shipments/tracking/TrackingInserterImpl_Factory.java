/*
 * Builds TrackingInserterImpl from a TrackingRepository provider and a TrackingSyncerRepository
 * provider. create and the constructor only store the providers. get resolves both providers and
 * passes the values to newInstance, which calls the constructor.
 */
package com.zendeno.shipments.tracking;

import com.zendeno.tracking.repository.TrackingRepository;
import com.zendeno.tracking.repository.TrackingSyncerRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The Singleton scope is only recorded here; get itself builds a new TrackingInserterImpl on every
 * call.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class TrackingInserterImpl_Factory implements Factory<TrackingInserterImpl> {
    private final Provider<TrackingRepository> repositoryProvider;
    private final Provider<TrackingSyncerRepository> syncerRepositoryProvider;

    @Override
    public TrackingInserterImpl get() {
        return newInstance(this.repositoryProvider.get(), this.syncerRepositoryProvider.get());
    }

    public TrackingInserterImpl_Factory(Provider<TrackingRepository> repositoryProvider, Provider<TrackingSyncerRepository> syncerRepositoryProvider) {
        this.repositoryProvider = repositoryProvider;
        this.syncerRepositoryProvider = syncerRepositoryProvider;
    }

    public static TrackingInserterImpl_Factory create(Provider<TrackingRepository> repositoryProvider, Provider<TrackingSyncerRepository> syncerRepositoryProvider) {
        return new TrackingInserterImpl_Factory(repositoryProvider, syncerRepositoryProvider);
    }

    public static TrackingInserterImpl newInstance(TrackingRepository repository, TrackingSyncerRepository syncerRepository) {
        return new TrackingInserterImpl(repository, syncerRepository);
    }
}
