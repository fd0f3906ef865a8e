/*
 * Builds TrackingPushNotificationDbManager instances for Dagger from a coroutine dispatcher, a
 * DeviceDatabase and a TrackingDatabase, each taken from its provider. The component calls create
 * once with the three providers and then calls get whenever it needs a manager. newInstance does
 * the same construction with values the caller already holds.
 */
package com.zendeno.push.db;

import com.zendeno.devicedb.DeviceDatabase;
import com.zendeno.persistence.TrackingDatabase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * The Singleton scope and the IoDispatcher qualifier are only recorded here. get builds a new
 * manager on every call, so any caching to one instance happens in the component that wraps this
 * factory.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.zendeno.dagger.IoDispatcher")
@DaggerGenerated
public final class TrackingPushNotificationDbManager_Factory implements Factory<TrackingPushNotificationDbManager> {
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<DeviceDatabase> databaseProvider;

  private final Provider<TrackingDatabase> trackingDatabaseProvider;

  public TrackingPushNotificationDbManager_Factory(Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<DeviceDatabase> databaseProvider,
      Provider<TrackingDatabase> trackingDatabaseProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.databaseProvider = databaseProvider;
    this.trackingDatabaseProvider = trackingDatabaseProvider;
  }

  @Override
  public TrackingPushNotificationDbManager get() {
    // Java evaluates the arguments left to right: dispatcher first, then the device database, then
    // the tracking database. If any provider throws, no manager is built.
    return newInstance(dispatcherProvider.get(), databaseProvider.get(), trackingDatabaseProvider.get());
  }

  public static TrackingPushNotificationDbManager_Factory create(
      Provider<CoroutineDispatcher> dispatcherProvider, Provider<DeviceDatabase> databaseProvider,
      Provider<TrackingDatabase> trackingDatabaseProvider) {
    return new TrackingPushNotificationDbManager_Factory(dispatcherProvider, databaseProvider, trackingDatabaseProvider);
  }

  public static TrackingPushNotificationDbManager newInstance(CoroutineDispatcher dispatcher,
      DeviceDatabase database, TrackingDatabase trackingDatabase) {
    return new TrackingPushNotificationDbManager(dispatcher, database, trackingDatabase);
  }
}
