/*
 * Supplies TrackingListDbManager instances for dependency injection. The factory holds two
 * providers, one for the TrackingDatabase and one for the dispatcher marked with the IoDispatcher
 * qualifier. get() reads both providers and passes the values to newInstance, which calls the
 * manager's constructor, and create() returns a factory wired to the given providers.
 */
package com.zendeno.tracking.list.repository;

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
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TrackingListDbManager_Factory implements Factory<TrackingListDbManager> {
  private final Provider<TrackingDatabase> databaseProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public TrackingListDbManager_Factory(Provider<TrackingDatabase> databaseProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.databaseProvider = databaseProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public TrackingListDbManager get() {
    // get() keeps no cache of its own, so each call builds a new manager; the Singleton scope
    // recorded above has to be enforced by whatever holds this factory.
    return newInstance(databaseProvider.get(), dispatcherProvider.get());
  }

  public static TrackingListDbManager_Factory create(
      Provider<TrackingDatabase> databaseProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new TrackingListDbManager_Factory(databaseProvider, dispatcherProvider);
  }

  public static TrackingListDbManager newInstance(TrackingDatabase database,
      CoroutineDispatcher dispatcher) {
    return new TrackingListDbManager(database, dispatcher);
  }
}
