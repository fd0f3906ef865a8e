/*
 * Creates TrackingAnalyticsDbManager objects around a TrackingDatabase. get takes a database from
 * the stored provider and passes it to newInstance, which invokes the manager's constructor.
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
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class TrackingAnalyticsDbManager_Factory implements Factory<TrackingAnalyticsDbManager> {
  private final Provider<TrackingDatabase> trackingDatabaseProvider;

  public TrackingAnalyticsDbManager_Factory(Provider<TrackingDatabase> trackingDatabaseProvider) {
    this.trackingDatabaseProvider = trackingDatabaseProvider;
  }

  @Override
  public TrackingAnalyticsDbManager get() {
    // No result is kept here despite the Singleton scope metadata. Each call builds another
    // manager over whatever database the provider returns.
    return newInstance(trackingDatabaseProvider.get());
  }

  public static TrackingAnalyticsDbManager_Factory create(
      Provider<TrackingDatabase> trackingDatabaseProvider) {
    return new TrackingAnalyticsDbManager_Factory(trackingDatabaseProvider);
  }

  public static TrackingAnalyticsDbManager newInstance(TrackingDatabase trackingDatabase) {
    return new TrackingAnalyticsDbManager(trackingDatabase);
  }
}
