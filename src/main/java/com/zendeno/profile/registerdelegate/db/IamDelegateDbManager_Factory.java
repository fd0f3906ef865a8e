/*
 * Creates IamDelegateDbManager from a TrackingDatabase taken from its provider. The Singleton
 * scope is recorded only as metadata here: get() itself builds a new manager on every call, so any
 * single-instance caching depends on what wraps this factory.
 */
package com.zendeno.profile.registerdelegate.db;

import com.zendeno.persistence.TrackingDatabase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class IamDelegateDbManager_Factory implements Factory<IamDelegateDbManager> {
  private final Provider<TrackingDatabase> trackingDatabaseProvider;

  public IamDelegateDbManager_Factory(Provider<TrackingDatabase> trackingDatabaseProvider) {
    this.trackingDatabaseProvider = trackingDatabaseProvider;
  }

  @Override
  public IamDelegateDbManager get() {
    // The database is fetched from the provider at each call, not once at factory construction.
    return newInstance(trackingDatabaseProvider.get());
  }

  public static IamDelegateDbManager_Factory create(
      Provider<TrackingDatabase> trackingDatabaseProvider) {
    return new IamDelegateDbManager_Factory(trackingDatabaseProvider);
  }

  public static IamDelegateDbManager newInstance(TrackingDatabase trackingDatabase) {
    return new IamDelegateDbManager(trackingDatabase);
  }
}
