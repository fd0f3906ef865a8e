/*
 * Assembles SysaLorAnalyticsLoggingRepositoryImpl from six dependencies: two preference sources,
 * the SysaLor remote-config and location caches, the LocationRepository and the
 * ShipmentOwnershipDbManager. Providers are stored at construction and read only in get(), which
 * hands one value from each to newInstance() in a fixed order.
 */
package com.zendeno.repositories;

import com.zendeno.common.preferences.PreferencesRepository;
import com.zendeno.jsoncache.sysalor.SysaLorLocationCache;
import com.zendeno.jsoncache.remoteconfig.SysaLorCache;
import com.zendeno.location.LocationRepository;
import com.zendeno.persistence.shipmentownership.ShipmentOwnershipDbManager;
import com.zendeno.preferences.CommonPreferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Dagger factory for SysaLorAnalyticsLoggingRepositoryImpl. Because get() builds a fresh
 * object, singleton behaviour depends on the component caching this factory's result.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class SysaLorAnalyticsLoggingRepositoryImpl_Factory implements Factory<SysaLorAnalyticsLoggingRepositoryImpl> {
  /**
   * CommonPreferences comes from com.zendeno.preferences, a different package from the
   * com.zendeno.common.preferences PreferencesRepository held in the next field.
   */
  private final Provider<CommonPreferences> commonPreferencesProvider;

  /**
   * As in the pickup-code factory, this field is named preferencesProvider though it yields a
   * PreferencesRepository.
   */
  private final Provider<PreferencesRepository> preferencesProvider;

  private final Provider<SysaLorCache> sysaLorCacheProvider;

  private final Provider<SysaLorLocationCache> sysaLorLocationCacheProvider;

  private final Provider<LocationRepository> locationRepositoryProvider;

  /**
   * This factory depends on ShipmentOwnershipDbManager directly, rather than on the
   * ShipmentOwnershipRepository that ShipmentOwnershipRepository_Factory builds from it.
   */
  private final Provider<ShipmentOwnershipDbManager> shipmentOwnershipDbManagerProvider;

  /**
   * The constructor only assigns fields and calls no provider. A failing dependency therefore
   * shows up in get(), not here.
   */
  public SysaLorAnalyticsLoggingRepositoryImpl_Factory(
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<PreferencesRepository> preferencesProvider,
      Provider<SysaLorCache> sysaLorCacheProvider,
      Provider<SysaLorLocationCache> sysaLorLocationCacheProvider,
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<ShipmentOwnershipDbManager> shipmentOwnershipDbManagerProvider) {
    this.commonPreferencesProvider = commonPreferencesProvider;
    this.preferencesProvider = preferencesProvider;
    this.sysaLorCacheProvider = sysaLorCacheProvider;
    this.sysaLorLocationCacheProvider = sysaLorLocationCacheProvider;
    this.locationRepositoryProvider = locationRepositoryProvider;
    this.shipmentOwnershipDbManagerProvider = shipmentOwnershipDbManagerProvider;
  }

  @Override
  public SysaLorAnalyticsLoggingRepositoryImpl get() {
    // Providers are read left to right, commonPreferencesProvider first and
    // shipmentOwnershipDbManagerProvider last. An exception from any of them aborts the call
    // before the repository constructor runs.
    return newInstance(commonPreferencesProvider.get(), preferencesProvider.get(), sysaLorCacheProvider.get(), sysaLorLocationCacheProvider.get(), locationRepositoryProvider.get(), shipmentOwnershipDbManagerProvider.get());
  }

  public static SysaLorAnalyticsLoggingRepositoryImpl_Factory create(
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<PreferencesRepository> preferencesProvider,
      Provider<SysaLorCache> sysaLorCacheProvider,
      Provider<SysaLorLocationCache> sysaLorLocationCacheProvider,
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<ShipmentOwnershipDbManager> shipmentOwnershipDbManagerProvider) {
    // create() takes the same six providers, in the same order as the constructor, and only
    // forwards them.
    return new SysaLorAnalyticsLoggingRepositoryImpl_Factory(commonPreferencesProvider, preferencesProvider, sysaLorCacheProvider, sysaLorLocationCacheProvider, locationRepositoryProvider, shipmentOwnershipDbManagerProvider);
  }

  /**
   * The argument order must match the constructor of SysaLorAnalyticsLoggingRepositoryImpl
   * exactly. CommonPreferences and PreferencesRepository are two separate dependencies and must
   * not be swapped.
   */
  public static SysaLorAnalyticsLoggingRepositoryImpl newInstance(
      CommonPreferences commonPreferences, PreferencesRepository preferencesRepository,
      SysaLorCache sysaLorCache, SysaLorLocationCache sysaLorLocationCache,
      LocationRepository locationRepository,
      ShipmentOwnershipDbManager shipmentOwnershipDbManager) {
    return new SysaLorAnalyticsLoggingRepositoryImpl(commonPreferences, preferencesRepository, sysaLorCache, sysaLorLocationCache, locationRepository, shipmentOwnershipDbManager);
  }
}
