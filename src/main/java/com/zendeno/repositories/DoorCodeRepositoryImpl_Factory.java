/*
 * Supplies DoorCodeRepositoryImpl to a Dagger component from a LocationRepository provider and a
 * TrackingDatabase provider. The constructor and create() only store the providers, and nothing is
 * resolved until get() runs. newInstance() does the same construction without providers, which is
 * useful for manual wiring.
 */
package com.zendeno.repositories;

import com.zendeno.location.LocationRepository;
import com.zendeno.persistence.TrackingDatabase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class DoorCodeRepositoryImpl_Factory implements Factory<DoorCodeRepositoryImpl> {
  private final Provider<LocationRepository> locationRepositoryProvider;

  private final Provider<TrackingDatabase> trackingDatabaseProvider;

  public DoorCodeRepositoryImpl_Factory(
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<TrackingDatabase> trackingDatabaseProvider) {
    this.locationRepositoryProvider = locationRepositoryProvider;
    this.trackingDatabaseProvider = trackingDatabaseProvider;
  }

  @Override
  public DoorCodeRepositoryImpl get() {
    // The location repository is fetched before the database because Java evaluates arguments left
    // to right. Each call returns a new DoorCodeRepositoryImpl.
    return newInstance(locationRepositoryProvider.get(), trackingDatabaseProvider.get());
  }

  public static DoorCodeRepositoryImpl_Factory create(
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<TrackingDatabase> trackingDatabaseProvider) {
    return new DoorCodeRepositoryImpl_Factory(locationRepositoryProvider, trackingDatabaseProvider);
  }

  public static DoorCodeRepositoryImpl newInstance(LocationRepository locationRepository,
      TrackingDatabase trackingDatabase) {
    return new DoorCodeRepositoryImpl(locationRepository, trackingDatabase);
  }
}
