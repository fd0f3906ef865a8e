/*
 * Dagger factory that builds LiveTrackingAnalyticsDbManagerImpl from a TrackingDatabase: get()
 * resolves the database through databaseProvider and hands it to newInstance, the one place here
 * that calls the constructor.
 */
package com.zendeno.livetracking.analytics;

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
public final class LiveTrackingAnalyticsDbManagerImpl_Factory implements Factory<LiveTrackingAnalyticsDbManagerImpl> {
  private final Provider<TrackingDatabase> databaseProvider;

  public LiveTrackingAnalyticsDbManagerImpl_Factory(Provider<TrackingDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public LiveTrackingAnalyticsDbManagerImpl get() {
    // Nothing is cached in this class, so each get() returns a new manager; the singleton scope in
    // the metadata is applied by the component, not here.
    return newInstance(databaseProvider.get());
  }

  public static LiveTrackingAnalyticsDbManagerImpl_Factory create(
      Provider<TrackingDatabase> databaseProvider) {
    return new LiveTrackingAnalyticsDbManagerImpl_Factory(databaseProvider);
  }

  public static LiveTrackingAnalyticsDbManagerImpl newInstance(TrackingDatabase database) {
    return new LiveTrackingAnalyticsDbManagerImpl(database);
  }
}
