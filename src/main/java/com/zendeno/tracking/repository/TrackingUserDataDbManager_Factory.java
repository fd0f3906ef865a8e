/*
 * Builds a TrackingUserDataDbManager for Dagger from one TrackingDatabase provider. get() resolves
 * the database and passes it to newInstance(), which calls the constructor.
 * TrackingUserDataRepository's factory requests this type.
 */
package com.zendeno.tracking.repository;

import com.zendeno.persistence.TrackingDatabase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class TrackingUserDataDbManager_Factory implements Factory<TrackingUserDataDbManager> {
  private final Provider<TrackingDatabase> trackingDatabaseProvider;

  public TrackingUserDataDbManager_Factory(Provider<TrackingDatabase> trackingDatabaseProvider) {
    this.trackingDatabaseProvider = trackingDatabaseProvider;
  }

  @Override
  public TrackingUserDataDbManager get() {
    // Nothing is cached here, so a fresh manager results from each call unless the component
    // applies the recorded Singleton scope.
    return newInstance(trackingDatabaseProvider.get());
  }

  public static TrackingUserDataDbManager_Factory create(
      Provider<TrackingDatabase> trackingDatabaseProvider) {
    return new TrackingUserDataDbManager_Factory(trackingDatabaseProvider);
  }

  public static TrackingUserDataDbManager newInstance(TrackingDatabase trackingDatabase) {
    return new TrackingUserDataDbManager(trackingDatabase);
  }
}
