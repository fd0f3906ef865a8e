/*
 * Builds the shipment-info repository for Dagger from seven dependencies, each reached through its
 * own Provider. The providers are stored once at construction. get() then pulls one value from
 * every provider, in the same order as the repository's constructor parameters, and passes them to
 * newInstance, which calls that constructor. The factory keeps no repository instance of its own,
 * so each get() yields a new repository; the Singleton scope in the metadata is applied by
 * whatever component holds this factory.
 */
package com.zendeno.jalravex;

import com.zendeno.jsoncache.remoteconfig.ReturnsEligibilityCache;
import com.zendeno.jsoncache.remoteconfig.SenderInfoCache;
import com.zendeno.jsoncache.remoteconfig.SendingTypeCache;
import com.zendeno.jsoncache.remoteconfig.firebase.RemoteConfigRepository;
import com.zendeno.repositories.TrackingAnalyticsRepository;
import com.zendeno.jalravex.repository.JalraVexRepository;
import com.zendeno.tracking.repository.WelnoNixManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class JalraVexShipmentInfoRepositoryImpl_Factory implements Factory<JalraVexShipmentInfoRepositoryImpl> {
  /**
   * Providers are held instead of resolved values, so no dependency is created until get() is
   * called.
   */
  private final Provider<WelnoNixManager> welnoNixManagerProvider;

  private final Provider<SenderInfoCache> senderInfoCacheProvider;

  private final Provider<SendingTypeCache> sendingTypeCacheProvider;

  private final Provider<ReturnsEligibilityCache> returnsEligibilityCacheProvider;

  private final Provider<JalraVexRepository> jalraVexRepositoryProvider;

  private final Provider<TrackingAnalyticsRepository> trackingAnalyticsRepositoryProvider;

  private final Provider<RemoteConfigRepository> remoteConfigRepositoryProvider;

  public JalraVexShipmentInfoRepositoryImpl_Factory(
      Provider<WelnoNixManager> welnoNixManagerProvider,
      Provider<SenderInfoCache> senderInfoCacheProvider,
      Provider<SendingTypeCache> sendingTypeCacheProvider,
      Provider<ReturnsEligibilityCache> returnsEligibilityCacheProvider,
      Provider<JalraVexRepository> jalraVexRepositoryProvider,
      Provider<TrackingAnalyticsRepository> trackingAnalyticsRepositoryProvider,
      Provider<RemoteConfigRepository> remoteConfigRepositoryProvider) {
    this.welnoNixManagerProvider = welnoNixManagerProvider;
    this.senderInfoCacheProvider = senderInfoCacheProvider;
    this.sendingTypeCacheProvider = sendingTypeCacheProvider;
    this.returnsEligibilityCacheProvider = returnsEligibilityCacheProvider;
    this.jalraVexRepositoryProvider = jalraVexRepositoryProvider;
    this.trackingAnalyticsRepositoryProvider = trackingAnalyticsRepositoryProvider;
    this.remoteConfigRepositoryProvider = remoteConfigRepositoryProvider;
  }

  /**
   * Each provider's get() runs at this moment, left to right, so a dependency that fails to
   * resolve aborts construction before the repository exists. The argument order must match
   * newInstance exactly, because several parameters would break silently if swapped.
   */
  @Override
  public JalraVexShipmentInfoRepositoryImpl get() {
    return newInstance(welnoNixManagerProvider.get(), senderInfoCacheProvider.get(), sendingTypeCacheProvider.get(), returnsEligibilityCacheProvider.get(), jalraVexRepositoryProvider.get(), trackingAnalyticsRepositoryProvider.get(), remoteConfigRepositoryProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor, for wiring code that passes the seven
   * providers in this fixed order.
   */
  public static JalraVexShipmentInfoRepositoryImpl_Factory create(
      Provider<WelnoNixManager> welnoNixManagerProvider,
      Provider<SenderInfoCache> senderInfoCacheProvider,
      Provider<SendingTypeCache> sendingTypeCacheProvider,
      Provider<ReturnsEligibilityCache> returnsEligibilityCacheProvider,
      Provider<JalraVexRepository> jalraVexRepositoryProvider,
      Provider<TrackingAnalyticsRepository> trackingAnalyticsRepositoryProvider,
      Provider<RemoteConfigRepository> remoteConfigRepositoryProvider) {
    return new JalraVexShipmentInfoRepositoryImpl_Factory(welnoNixManagerProvider, senderInfoCacheProvider, sendingTypeCacheProvider, returnsEligibilityCacheProvider, jalraVexRepositoryProvider, trackingAnalyticsRepositoryProvider, remoteConfigRepositoryProvider);
  }

  /**
   * Direct construction path that needs no providers, for a caller that already holds every
   * dependency. It forwards the arguments unchanged and in the same order to the repository
   * constructor.
   */
  public static JalraVexShipmentInfoRepositoryImpl newInstance(WelnoNixManager welnoNixManager,
      SenderInfoCache senderInfoCache, SendingTypeCache sendingTypeCache,
      ReturnsEligibilityCache returnsEligibilityCache,
      JalraVexRepository jalraVexRepository,
      TrackingAnalyticsRepository trackingAnalyticsRepository,
      RemoteConfigRepository remoteConfigRepository) {
    return new JalraVexShipmentInfoRepositoryImpl(welnoNixManager, senderInfoCache, sendingTypeCache, returnsEligibilityCache, jalraVexRepository, trackingAnalyticsRepository, remoteConfigRepository);
  }
}
