/*
 * Dagger factory for ReservationDbManager. get resolves the TrackingDatabase provider and passes
 * the database to newInstance, while create only wraps the provider.
 */
package com.zendeno.tracking.parcelboxsendreturn.repository;

import com.zendeno.persistence.TrackingDatabase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The singleton scope is recorded as metadata only; each get call here returns a new manager.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ReservationDbManager_Factory implements Factory<ReservationDbManager> {
  private final Provider<TrackingDatabase> trackingDatabaseProvider;

  public ReservationDbManager_Factory(Provider<TrackingDatabase> trackingDatabaseProvider) {
    this.trackingDatabaseProvider = trackingDatabaseProvider;
  }

  @Override
  public ReservationDbManager get() {
    // The database is resolved on each call, not when the factory is built.
    return newInstance(trackingDatabaseProvider.get());
  }

  public static ReservationDbManager_Factory create(
      Provider<TrackingDatabase> trackingDatabaseProvider) {
    return new ReservationDbManager_Factory(trackingDatabaseProvider);
  }

  public static ReservationDbManager newInstance(TrackingDatabase trackingDatabase) {
    return new ReservationDbManager(trackingDatabase);
  }
}
