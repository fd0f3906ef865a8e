/*
 * Supplies ProfileStatisticsDbManager objects built from a TrackingDatabase, a SenderInfoCache and
 * a DeliveryToCache. Providers are stored at construction and queried in that order on every get
 * call. Their results pass through newInstance to the manager's constructor.
 */
package com.zendeno.profile.statistics.repository;

import com.zendeno.jsoncache.remoteconfig.DeliveryToCache;
import com.zendeno.jsoncache.remoteconfig.SenderInfoCache;
import com.zendeno.persistence.TrackingDatabase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Singleton scope is recorded only as metadata here; this factory returns a new manager on each
 * get, so single-instance behaviour depends on the component that uses it.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ProfileStatisticsDbManager_Factory implements Factory<ProfileStatisticsDbManager> {
  // None of the three dependencies is requested until get runs, so building the factory does not
  // ask for the database instance.
  private final Provider<TrackingDatabase> databaseProvider;

  private final Provider<SenderInfoCache> senderInfoCacheProvider;

  private final Provider<DeliveryToCache> deliveryToCacheProvider;

  public ProfileStatisticsDbManager_Factory(Provider<TrackingDatabase> databaseProvider,
      Provider<SenderInfoCache> senderInfoCacheProvider,
      Provider<DeliveryToCache> deliveryToCacheProvider) {
    this.databaseProvider = databaseProvider;
    this.senderInfoCacheProvider = senderInfoCacheProvider;
    this.deliveryToCacheProvider = deliveryToCacheProvider;
  }

  @Override
  public ProfileStatisticsDbManager get() {
    return newInstance(databaseProvider.get(), senderInfoCacheProvider.get(), deliveryToCacheProvider.get());
  }

  public static ProfileStatisticsDbManager_Factory create(
      Provider<TrackingDatabase> databaseProvider,
      Provider<SenderInfoCache> senderInfoCacheProvider,
      Provider<DeliveryToCache> deliveryToCacheProvider) {
    return new ProfileStatisticsDbManager_Factory(databaseProvider, senderInfoCacheProvider, deliveryToCacheProvider);
  }

  // Values are passed by position to the constructor, so the order database, sender cache,
  // delivery cache must stay aligned with it.
  public static ProfileStatisticsDbManager newInstance(TrackingDatabase database,
      SenderInfoCache senderInfoCache, DeliveryToCache deliveryToCache) {
    return new ProfileStatisticsDbManager(database, senderInfoCache, deliveryToCache);
  }
}
