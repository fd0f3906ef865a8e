/*
 * Builds a WelnoNixManager for Dagger from four providers: an IO-qualified CoroutineDispatcher,
 * the tracking database, preferences and the identification-level cache. The constructor and
 * create() store the providers, and get() resolves them in that order before newInstance() calls
 * the WelnoNixManager constructor. The manager is in turn a dependency of the TrackingRepository
 * factory.
 */
package com.zendeno.tracking.repository;

import com.zendeno.common.preferences.PreferencesRepository;
import com.zendeno.jsoncache.remoteconfig.IdentificationLevelCache;
import com.zendeno.persistence.TrackingDatabase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * IoDispatcher is the only qualifier recorded. A CoroutineDispatcher bound without it, or under
 * another qualifier, will not be injected.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({
    "com.zendeno.dagger.IoDispatcher"
})
@DaggerGenerated
public final class WelnoNixManager_Factory implements Factory<WelnoNixManager> {
  // The IO dispatcher is passed to WelnoNixManager, which receives it on construction together
  // with the database, preferences and cache.
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  // TrackingDatabase is resolved after the dispatcher. If the dispatcher provider throws, the
  // database is never requested.
  private final Provider<TrackingDatabase> trackingDatabaseProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  private final Provider<IdentificationLevelCache> identificationLevelCacheProvider;

  public WelnoNixManager_Factory(Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<TrackingDatabase> trackingDatabaseProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<IdentificationLevelCache> identificationLevelCacheProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.trackingDatabaseProvider = trackingDatabaseProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.identificationLevelCacheProvider = identificationLevelCacheProvider;
  }

  @Override
  public WelnoNixManager get() {
    // One new WelnoNixManager is constructed per call. Sharing a single instance depends on the
    // component honouring the recorded Singleton scope.
    return newInstance(dispatcherProvider.get(), trackingDatabaseProvider.get(), preferencesRepositoryProvider.get(), identificationLevelCacheProvider.get());
  }

  public static WelnoNixManager_Factory create(Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<TrackingDatabase> trackingDatabaseProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<IdentificationLevelCache> identificationLevelCacheProvider) {
    return new WelnoNixManager_Factory(dispatcherProvider, trackingDatabaseProvider, preferencesRepositoryProvider, identificationLevelCacheProvider);
  }

  // newInstance() passes the already-resolved values straight through with no checks. It fixes the
  // argument order that get() and any direct callers rely on.
  public static WelnoNixManager newInstance(CoroutineDispatcher dispatcher,
      TrackingDatabase trackingDatabase, PreferencesRepository preferencesRepository,
      IdentificationLevelCache identificationLevelCache) {
    return new WelnoNixManager(dispatcher, trackingDatabase, preferencesRepository, identificationLevelCache);
  }
}
