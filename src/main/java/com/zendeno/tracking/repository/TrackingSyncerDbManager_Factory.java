/*
 * Builds a TrackingSyncerDbManager for Dagger from eight providers: the tracking database, five
 * remote-config cache types, the flex database manager and preferences. The providers are stored
 * on construction and resolved only when get() runs, in constructor order; newInstance() then
 * calls the constructor. The RefreshRepositoryImpl and TrackingSyncerRepository factories both
 * request this type, so this factory sits below both of them in the graph.
 */
package com.zendeno.tracking.repository;

import com.zendeno.common.preferences.PreferencesRepository;
import com.zendeno.flex.repositories.FlexDbManager;
import com.zendeno.jsoncache.remoteconfig.DeliveryToCache;
import com.zendeno.jsoncache.remoteconfig.HomeDeliverySysaLorCache;
import com.zendeno.jsoncache.remoteconfig.IdentificationLevelCache;
import com.zendeno.jsoncache.remoteconfig.ReturnsCache;
import com.zendeno.jsoncache.remoteconfig.SendingTypeCache;
import com.zendeno.persistence.TrackingDatabase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * No qualifiers are recorded, so every dependency is looked up by its plain type alone.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class TrackingSyncerDbManager_Factory implements Factory<TrackingSyncerDbManager> {
  /**
   * TrackingDatabase is shared with WelnoNixManager and TrackingUserDataDbManager. All three
   * factories resolve the same binding.
   */
  private final Provider<TrackingDatabase> trackingDatabaseProvider;

  /**
   * IdentificationLevelCache is also requested by WelnoNixManager, so both managers draw on the
   * same cache binding.
   */
  private final Provider<IdentificationLevelCache> identificationLevelCacheProvider;

  private final Provider<FlexDbManager> flexDbManagerProvider;

  private final Provider<DeliveryToCache> deliveryToCacheProvider;

  private final Provider<ReturnsCache> returnsCacheProvider;

  /**
   * PreferencesRepository appears in nearly every factory here, so a change to its binding affects
   * all of them at once.
   */
  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  private final Provider<HomeDeliverySysaLorCache> homeDeliverySysaLorCacheProvider;

  private final Provider<SendingTypeCache> sendingTypeCacheProvider;

  public TrackingSyncerDbManager_Factory(Provider<TrackingDatabase> trackingDatabaseProvider,
      Provider<IdentificationLevelCache> identificationLevelCacheProvider,
      Provider<FlexDbManager> flexDbManagerProvider,
      Provider<DeliveryToCache> deliveryToCacheProvider,
      Provider<ReturnsCache> returnsCacheProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<HomeDeliverySysaLorCache> homeDeliverySysaLorCacheProvider,
      Provider<SendingTypeCache> sendingTypeCacheProvider) {
    this.trackingDatabaseProvider = trackingDatabaseProvider;
    this.identificationLevelCacheProvider = identificationLevelCacheProvider;
    this.flexDbManagerProvider = flexDbManagerProvider;
    this.deliveryToCacheProvider = deliveryToCacheProvider;
    this.returnsCacheProvider = returnsCacheProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.homeDeliverySysaLorCacheProvider = homeDeliverySysaLorCacheProvider;
    this.sendingTypeCacheProvider = sendingTypeCacheProvider;
  }

  @Override
  public TrackingSyncerDbManager get() {
    // The database is resolved first. If it fails, none of the caches, the flex manager or
    // preferences are requested, and no TrackingSyncerDbManager is built.
    return newInstance(trackingDatabaseProvider.get(), identificationLevelCacheProvider.get(), flexDbManagerProvider.get(), deliveryToCacheProvider.get(), returnsCacheProvider.get(), preferencesRepositoryProvider.get(), homeDeliverySysaLorCacheProvider.get(), sendingTypeCacheProvider.get());
  }

  public static TrackingSyncerDbManager_Factory create(
      Provider<TrackingDatabase> trackingDatabaseProvider,
      Provider<IdentificationLevelCache> identificationLevelCacheProvider,
      Provider<FlexDbManager> flexDbManagerProvider,
      Provider<DeliveryToCache> deliveryToCacheProvider,
      Provider<ReturnsCache> returnsCacheProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<HomeDeliverySysaLorCache> homeDeliverySysaLorCacheProvider,
      Provider<SendingTypeCache> sendingTypeCacheProvider) {
    // create() only stores the providers. Its parameters follow the constructor order exactly,
    // which starts with the database.
    return new TrackingSyncerDbManager_Factory(trackingDatabaseProvider, identificationLevelCacheProvider, flexDbManagerProvider, deliveryToCacheProvider, returnsCacheProvider, preferencesRepositoryProvider, homeDeliverySysaLorCacheProvider, sendingTypeCacheProvider);
  }

  public static TrackingSyncerDbManager newInstance(TrackingDatabase trackingDatabase,
      IdentificationLevelCache identificationLevelCache, FlexDbManager flexDbManager,
      DeliveryToCache deliveryToCache, ReturnsCache returnsCache,
      PreferencesRepository preferencesRepository,
      HomeDeliverySysaLorCache homeDeliverySysaLorCache,
      SendingTypeCache sendingTypeCache) {
    // The values are passed straight to the constructor in the order received. newInstance() adds
    // no checks or defaults of its own.
    return new TrackingSyncerDbManager(trackingDatabase, identificationLevelCache, flexDbManager, deliveryToCache, returnsCache, preferencesRepository, homeDeliverySysaLorCache, sendingTypeCache);
  }
}
