/*
 * Builds SybeTraDbManager from a TrackingDatabase and a CoroutineDispatcher. Both are obtained
 * through providers in get() and passed to newInstance().
 */
package com.zendeno.sybetra.persistence;

import com.zendeno.persistence.TrackingDatabase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Dagger factory for SybeTraDbManager; the singleton scope is recorded as metadata
 * only, so this class builds a new instance on every get() call and caching is left to the
 * component.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.zendeno.dagger.IoDispatcher")
@DaggerGenerated
public final class SybeTraDbManager_Factory implements Factory<SybeTraDbManager> {
  private final Provider<TrackingDatabase> trackingDatabaseProvider;

  /**
   * The qualifier metadata names IoDispatcher, so this provider has to be the binding for that
   * qualified CoroutineDispatcher. An unqualified dispatcher binding is not used here.
   */
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public SybeTraDbManager_Factory(
      Provider<TrackingDatabase> trackingDatabaseProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.trackingDatabaseProvider = trackingDatabaseProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public SybeTraDbManager get() {
    // The database is resolved before the dispatcher. SybeTraRepository_Factory receives its
    // manager only through a Lazy wrapper, so the manager it holds is requested from its provider
    // on the repository's first read.
    return newInstance(trackingDatabaseProvider.get(), dispatcherProvider.get());
  }

  public static SybeTraDbManager_Factory create(
      Provider<TrackingDatabase> trackingDatabaseProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new SybeTraDbManager_Factory(trackingDatabaseProvider, dispatcherProvider);
  }

  public static SybeTraDbManager newInstance(TrackingDatabase trackingDatabase,
      CoroutineDispatcher dispatcher) {
    return new SybeTraDbManager(trackingDatabase, dispatcher);
  }
}
