/*
 * Creates FlexCredentialsDbManager from a single TrackingDatabase provider. The provider is stored
 * at construction and read only when get() is called. get() forwards the database to
 * newInstance(), and from there to the manager's constructor.
 */
package com.zendeno.repositories;

import com.zendeno.persistence.TrackingDatabase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class FlexCredentialsDbManager_Factory implements Factory<FlexCredentialsDbManager> {
  private final Provider<TrackingDatabase> trackingDatabaseProvider;

  public FlexCredentialsDbManager_Factory(
      Provider<TrackingDatabase> trackingDatabaseProvider) {
    this.trackingDatabaseProvider = trackingDatabaseProvider;
  }

  @Override
  public FlexCredentialsDbManager get() {
    // The Singleton scope above is metadata only, so this line builds a fresh manager on each
    // call.
    return newInstance(trackingDatabaseProvider.get());
  }

  public static FlexCredentialsDbManager_Factory create(
      Provider<TrackingDatabase> trackingDatabaseProvider) {
    return new FlexCredentialsDbManager_Factory(trackingDatabaseProvider);
  }

  public static FlexCredentialsDbManager newInstance(TrackingDatabase trackingDatabase) {
    return new FlexCredentialsDbManager(trackingDatabase);
  }
}
