/*
 * Creates TrackingAnalyticsRepository objects on top of a TrackingAnalyticsDbManager, the same
 * type TrackingAnalyticsDbManager_Factory builds. get reads the manager provider and passes the
 * result through newInstance to the repository constructor.
 */
package com.zendeno.repositories;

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
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class TrackingAnalyticsRepository_Factory implements Factory<TrackingAnalyticsRepository> {
  private final Provider<TrackingAnalyticsDbManager> trackingAnalyticsDbManagerProvider;

  public TrackingAnalyticsRepository_Factory(
      Provider<TrackingAnalyticsDbManager> trackingAnalyticsDbManagerProvider) {
    this.trackingAnalyticsDbManagerProvider = trackingAnalyticsDbManagerProvider;
  }

  @Override
  public TrackingAnalyticsRepository get() {
    // Every call asks the provider again and constructs a new repository, so two repositories
    // share one db manager only if the provider returns the same object.
    return newInstance(trackingAnalyticsDbManagerProvider.get());
  }

  public static TrackingAnalyticsRepository_Factory create(
      Provider<TrackingAnalyticsDbManager> trackingAnalyticsDbManagerProvider) {
    return new TrackingAnalyticsRepository_Factory(trackingAnalyticsDbManagerProvider);
  }

  // Direct constructor call for callers that already hold a db manager and need no provider.
  public static TrackingAnalyticsRepository newInstance(
      TrackingAnalyticsDbManager trackingAnalyticsDbManager) {
    return new TrackingAnalyticsRepository(trackingAnalyticsDbManager);
  }
}
