/*
 * Builds a TrackingSyncerRepository for Dagger from ten providers. They cover preferences, the
 * NttApiService, customs and shipment-info repositories, analytics logging, flex, location, two
 * database managers and a customs-payment cache. The constructor and create() only store the
 * providers. get() resolves all ten in constructor order and passes them to newInstance(), which
 * calls the constructor. The result is itself a dependency of the TrackingRepository and
 * RefreshRepositoryImpl factories, so building either of those can trigger this whole chain.
 */
package com.zendeno.tracking.repository;

import com.zendeno.common.preferences.PreferencesRepository;
import com.zendeno.customs.repositories.CustomsSyncerRepository;
import com.zendeno.flex.repositories.FlexRepository;
import com.zendeno.jsoncache.remoteconfig.CustomsPaymentCache;
import com.zendeno.location.LocationRepository;
import com.zendeno.network.ntt.NttApiService;
import com.zendeno.push.db.TrackingPushNotificationDbManager;
import com.zendeno.jalravex.data.JalraVexShipmentInfoRepository;
import com.zendeno.tracking.common.repository.SysaLorAnalyticsLoggingRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * No qualifiers are recorded, so each of the ten dependencies is matched by its type alone. The
 * Singleton scope is metadata that the component applies around this factory.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class TrackingSyncerRepository_Factory implements Factory<TrackingSyncerRepository> {
  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  /**
   * NttApiService is handed over unresolved until get(). Creating this factory therefore does not
   * build the service.
   */
  private final Provider<NttApiService> nttApiServiceProvider;

  private final Provider<CustomsSyncerRepository> customsSyncerRepositoryProvider;

  private final Provider<JalraVexShipmentInfoRepository> jalraVexShipmentInfoRepositoryProvider;

  private final Provider<SysaLorAnalyticsLoggingRepository> sysaLorAnalyticsLoggingRepositoryProvider;

  private final Provider<FlexRepository> flexRepositoryProvider;

  private final Provider<LocationRepository> locationRepositoryProvider;

  /**
   * TrackingSyncerDbManager is the link to the tracking database. Resolving it runs the
   * TrackingSyncerDbManager factory, which fetches TrackingDatabase and five caches first.
   */
  private final Provider<TrackingSyncerDbManager> trackingSyncerDbManagerProvider;

  /**
   * TrackingPushNotificationDbManager is shared with the TrackingRepository and
   * TrackingUserDataRepository factories, which request the same binding.
   */
  private final Provider<TrackingPushNotificationDbManager> trackingPushNotificationDbManagerProvider;

  private final Provider<CustomsPaymentCache> customsPaymentCacheProvider;

  public TrackingSyncerRepository_Factory(
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<NttApiService> nttApiServiceProvider,
      Provider<CustomsSyncerRepository> customsSyncerRepositoryProvider,
      Provider<JalraVexShipmentInfoRepository> jalraVexShipmentInfoRepositoryProvider,
      Provider<SysaLorAnalyticsLoggingRepository> sysaLorAnalyticsLoggingRepositoryProvider,
      Provider<FlexRepository> flexRepositoryProvider,
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<TrackingSyncerDbManager> trackingSyncerDbManagerProvider,
      Provider<TrackingPushNotificationDbManager> trackingPushNotificationDbManagerProvider,
      Provider<CustomsPaymentCache> customsPaymentCacheProvider) {
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.nttApiServiceProvider = nttApiServiceProvider;
    this.customsSyncerRepositoryProvider = customsSyncerRepositoryProvider;
    this.jalraVexShipmentInfoRepositoryProvider = jalraVexShipmentInfoRepositoryProvider;
    this.sysaLorAnalyticsLoggingRepositoryProvider = sysaLorAnalyticsLoggingRepositoryProvider;
    this.flexRepositoryProvider = flexRepositoryProvider;
    this.locationRepositoryProvider = locationRepositoryProvider;
    this.trackingSyncerDbManagerProvider = trackingSyncerDbManagerProvider;
    this.trackingPushNotificationDbManagerProvider = trackingPushNotificationDbManagerProvider;
    this.customsPaymentCacheProvider = customsPaymentCacheProvider;
  }

  @Override
  public TrackingSyncerRepository get() {
    // The providers are queried left to right. An exception from an early one, such as
    // nttApiServiceProvider, stops the call before later dependencies like
    // trackingSyncerDbManagerProvider are ever resolved.
    return newInstance(preferencesRepositoryProvider.get(), nttApiServiceProvider.get(), customsSyncerRepositoryProvider.get(), jalraVexShipmentInfoRepositoryProvider.get(), sysaLorAnalyticsLoggingRepositoryProvider.get(), flexRepositoryProvider.get(), locationRepositoryProvider.get(), trackingSyncerDbManagerProvider.get(), trackingPushNotificationDbManagerProvider.get(), customsPaymentCacheProvider.get());
  }

  public static TrackingSyncerRepository_Factory create(
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<NttApiService> nttApiServiceProvider,
      Provider<CustomsSyncerRepository> customsSyncerRepositoryProvider,
      Provider<JalraVexShipmentInfoRepository> jalraVexShipmentInfoRepositoryProvider,
      Provider<SysaLorAnalyticsLoggingRepository> sysaLorAnalyticsLoggingRepositoryProvider,
      Provider<FlexRepository> flexRepositoryProvider,
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<TrackingSyncerDbManager> trackingSyncerDbManagerProvider,
      Provider<TrackingPushNotificationDbManager> trackingPushNotificationDbManagerProvider,
      Provider<CustomsPaymentCache> customsPaymentCacheProvider) {
    // Each parameter has a distinct Provider type, so a reordering mistake in a call to create()
    // is caught at compile time.
    return new TrackingSyncerRepository_Factory(preferencesRepositoryProvider, nttApiServiceProvider, customsSyncerRepositoryProvider, jalraVexShipmentInfoRepositoryProvider, sysaLorAnalyticsLoggingRepositoryProvider, flexRepositoryProvider, locationRepositoryProvider, trackingSyncerDbManagerProvider, trackingPushNotificationDbManagerProvider, customsPaymentCacheProvider);
  }

  public static TrackingSyncerRepository newInstance(PreferencesRepository preferencesRepository,
      NttApiService nttApiService, CustomsSyncerRepository customsSyncerRepository,
      JalraVexShipmentInfoRepository jalraVexShipmentInfoRepository,
      SysaLorAnalyticsLoggingRepository sysaLorAnalyticsLoggingRepository,
      FlexRepository flexRepository, LocationRepository locationRepository,
      TrackingSyncerDbManager trackingSyncerDbManager,
      TrackingPushNotificationDbManager trackingPushNotificationDbManager,
      CustomsPaymentCache customsPaymentCache) {
    // The argument order here must match the TrackingSyncerRepository constructor. get() relies on
    // this method, so it is the single place where that order is fixed.
    return new TrackingSyncerRepository(preferencesRepository, nttApiService, customsSyncerRepository, jalraVexShipmentInfoRepository, sysaLorAnalyticsLoggingRepository, flexRepository, locationRepository, trackingSyncerDbManager, trackingPushNotificationDbManager, customsPaymentCache);
  }
}
