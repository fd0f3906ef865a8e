/*
 * Builds DevRepositoryImpl objects for a Dagger component from three providers: a
 * TrackingDatabase, a ServicePointDbManager and a LocationDiffRepository. The public constructor
 * and create() only store the providers. get() pulls one value from each provider and passes them
 * to newInstance(). newInstance() calls the constructor directly, so code outside the graph can
 * build the same object from ready instances. The Singleton scope is recorded only as metadata,
 * and keeping a single instance is left to the component.
 */
package com.zendeno.repositories;

import com.zendeno.location.ServicePointDbManager;
import com.zendeno.location.diffsync.LocationDiffRepository;
import com.zendeno.persistence.TrackingDatabase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class DevRepositoryImpl_Factory implements Factory<DevRepositoryImpl> {
  private final Provider<TrackingDatabase> trackingDatabaseProvider;

  private final Provider<ServicePointDbManager> servicePointDbManagerProvider;

  private final Provider<LocationDiffRepository> locationDiffRepositoryProvider;

  public DevRepositoryImpl_Factory(Provider<TrackingDatabase> trackingDatabaseProvider,
      Provider<ServicePointDbManager> servicePointDbManagerProvider,
      Provider<LocationDiffRepository> locationDiffRepositoryProvider) {
    this.trackingDatabaseProvider = trackingDatabaseProvider;
    this.servicePointDbManagerProvider = servicePointDbManagerProvider;
    this.locationDiffRepositoryProvider = locationDiffRepositoryProvider;
  }

  @Override
  public DevRepositoryImpl get() {
    // Each call asks all three providers again, left to right in parameter order, and returns a
    // new DevRepositoryImpl. If any provider throws, no repository is built.
    return newInstance(trackingDatabaseProvider.get(), servicePointDbManagerProvider.get(), locationDiffRepositoryProvider.get());
  }

  public static DevRepositoryImpl_Factory create(
      Provider<TrackingDatabase> trackingDatabaseProvider,
      Provider<ServicePointDbManager> servicePointDbManagerProvider,
      Provider<LocationDiffRepository> locationDiffRepositoryProvider) {
    return new DevRepositoryImpl_Factory(trackingDatabaseProvider, servicePointDbManagerProvider, locationDiffRepositoryProvider);
  }

  public static DevRepositoryImpl newInstance(TrackingDatabase trackingDatabase,
      ServicePointDbManager servicePointDbManager,
      LocationDiffRepository locationDiffRepository) {
    // Arguments are forwarded unchanged and in the same order as this method's parameters.
    return new DevRepositoryImpl(trackingDatabase, servicePointDbManager, locationDiffRepository);
  }
}
