/*
 * Builds ElleDorDbManager from a TrackingDatabase and a CoroutineDispatcher, each pulled from its
 * provider on every get() and passed on through newInstance. The class records singleton scope and
 * the IoDispatcher qualifier among its dependencies. The factory holds no instance itself, so a
 * single shared manager relies on that scope being applied around it.
 */
package com.zendeno.tracking.search.repository;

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
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ElleDorDbManager_Factory implements Factory<ElleDorDbManager> {
  private final Provider<TrackingDatabase> databaseProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public ElleDorDbManager_Factory(Provider<TrackingDatabase> databaseProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.databaseProvider = databaseProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ElleDorDbManager get() {
    // The database is resolved before the dispatcher, because Java evaluates arguments left to
    // right.
    return newInstance(databaseProvider.get(), dispatcherProvider.get());
  }

  public static ElleDorDbManager_Factory create(
      Provider<TrackingDatabase> databaseProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ElleDorDbManager_Factory(databaseProvider, dispatcherProvider);
  }

  // Argument order follows the ElleDorDbManager constructor: database first, dispatcher
  // second.
  public static ElleDorDbManager newInstance(TrackingDatabase database,
      CoroutineDispatcher dispatcher) {
    return new ElleDorDbManager(database, dispatcher);
  }
}
