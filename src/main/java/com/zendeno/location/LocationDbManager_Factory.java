/*
 * Supplies a LocationDbManager from a coroutine dispatcher and a TrackingDatabase. get() resolves
 * both Providers, dispatcher first, and newInstance passes them to the constructor in that order.
 */
package com.zendeno.location;

import com.zendeno.persistence.TrackingDatabase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.zendeno.dagger.IoDispatcher")
@DaggerGenerated
public final class LocationDbManager_Factory implements Factory<LocationDbManager> {
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<TrackingDatabase> databaseProvider;

  public LocationDbManager_Factory(Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<TrackingDatabase> databaseProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public LocationDbManager get() {
    // A new manager is built on every call, and nothing is kept between calls.
    return newInstance(dispatcherProvider.get(), databaseProvider.get());
  }

  public static LocationDbManager_Factory create(Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<TrackingDatabase> databaseProvider) {
    return new LocationDbManager_Factory(dispatcherProvider, databaseProvider);
  }

  public static LocationDbManager newInstance(CoroutineDispatcher dispatcher,
      TrackingDatabase database) {
    return new LocationDbManager(dispatcher, database);
  }
}
