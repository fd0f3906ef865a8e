/*
 * Supplies OnboardingWatcherRepository, built from a sender info cache, a location repository and
 * the database manager. Each get() asks every provider once, in constructor order, and passes the
 * results to newInstance, so every call yields a fresh repository. The Singleton scope in the
 * annotation is not applied by this class.
 */
package com.zendeno.onboardingwatcher;

import com.zendeno.jsoncache.remoteconfig.SenderInfoCache;
import com.zendeno.location.LocationRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class OnboardingWatcherRepository_Factory implements Factory<OnboardingWatcherRepository> {
  private final Provider<SenderInfoCache> senderInfoCacheProvider;

  private final Provider<LocationRepository> locationRepositoryProvider;

  private final Provider<OnboardingWatcherDbManager> dbManagerProvider;

  public OnboardingWatcherRepository_Factory(Provider<SenderInfoCache> senderInfoCacheProvider,
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<OnboardingWatcherDbManager> dbManagerProvider) {
    this.senderInfoCacheProvider = senderInfoCacheProvider;
    this.locationRepositoryProvider = locationRepositoryProvider;
    this.dbManagerProvider = dbManagerProvider;
  }

  @Override
  public OnboardingWatcherRepository get() {
    // Providers are called left to right: cache, then location, then dbManager, once per get().
    // The factory keeps none of their results.
    return newInstance(senderInfoCacheProvider.get(), locationRepositoryProvider.get(), dbManagerProvider.get());
  }

  /**
   * Equivalent to the constructor; it just gives callers a static entry point with the same three
   * providers.
   */
  public static OnboardingWatcherRepository_Factory create(
      Provider<SenderInfoCache> senderInfoCacheProvider,
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<OnboardingWatcherDbManager> dbManagerProvider) {
    return new OnboardingWatcherRepository_Factory(senderInfoCacheProvider, locationRepositoryProvider, dbManagerProvider);
  }

  public static OnboardingWatcherRepository newInstance(SenderInfoCache senderInfoCache,
      LocationRepository locationRepository, OnboardingWatcherDbManager dbManager) {
    return new OnboardingWatcherRepository(senderInfoCache, locationRepository, dbManager);
  }
}
