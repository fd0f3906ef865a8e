/*
 * Wires PickupCodeRepositoryImpl together from eleven dependencies: a PickupCodeDbManager, five
 * cache types from the jsoncache packages, the location and tracking-common repositories, a
 * PreferencesRepository, a SysaLorRepository and the application Context. The factory holds one
 * provider per dependency. get() resolves all eleven and passes them by position to newInstance(),
 * which calls the repository constructor. Because the Singleton scope is only metadata, the
 * component decides whether get() runs once or many times.
 */
package com.zendeno.repositories;

import android.content.Context;

import com.zendeno.sysalor.api.SysaLorRepository;
import com.zendeno.common.preferences.PreferencesRepository;
import com.zendeno.jsoncache.sysalor.SysaLorLocationCache;
import com.zendeno.jsoncache.remoteconfig.SysaLorCache;
import com.zendeno.jsoncache.remoteconfig.IdentificationLevelCache;
import com.zendeno.jsoncache.remoteconfig.SenderInfoCache;
import com.zendeno.jsoncache.remoteconfig.SendingTypeCache;
import com.zendeno.location.LocationRepository;
import com.zendeno.tracking.common.repository.TrackingCommonRepository;
import com.zendeno.tracking.pickupcode.repository.PickupCodeDbManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class PickupCodeRepositoryImpl_Factory implements Factory<PickupCodeRepositoryImpl> {
  private final Provider<PickupCodeDbManager> pickupCodeDbManagerProvider;

  private final Provider<SenderInfoCache> senderInfoCacheProvider;

  /**
   * Context is third in every parameter list, between the sender-info cache and the
   * identification-level cache. The class-level qualifier metadata means the binding supplying it
   * must be the application Context.
   */
  private final Provider<Context> contextProvider;

  private final Provider<IdentificationLevelCache> identificationLevelCacheProvider;

  private final Provider<LocationRepository> locationRepositoryProvider;

  /**
   * Two similarly named caches are kept apart. sysaLorLocationCacheProvider supplies
   * SysaLorLocationCache from the jsoncache.sysalor package, while sysaLorCacheProvider supplies
   * SysaLorCache from the remoteconfig package.
   */
  private final Provider<SysaLorLocationCache> sysaLorLocationCacheProvider;

  private final Provider<TrackingCommonRepository> trackingCommonRepositoryProvider;

  /**
   * The field is named preferencesProvider although it yields a PreferencesRepository.
   * newInstance() calls the same value preferencesRepository.
   */
  private final Provider<PreferencesRepository> preferencesProvider;

  private final Provider<SysaLorCache> sysaLorCacheProvider;

  private final Provider<SysaLorRepository> sysaLorRepositoryProvider;

  private final Provider<SendingTypeCache> sendingTypeCacheProvider;

  /**
   * The parameter order here matches create() and newInstance(). The constructor only assigns
   * fields and makes no checks, so a null provider surfaces only when get() calls it.
   */
  public PickupCodeRepositoryImpl_Factory(Provider<PickupCodeDbManager> pickupCodeDbManagerProvider,
      Provider<SenderInfoCache> senderInfoCacheProvider, Provider<Context> contextProvider,
      Provider<IdentificationLevelCache> identificationLevelCacheProvider,
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<SysaLorLocationCache> sysaLorLocationCacheProvider,
      Provider<TrackingCommonRepository> trackingCommonRepositoryProvider,
      Provider<PreferencesRepository> preferencesProvider,
      Provider<SysaLorCache> sysaLorCacheProvider,
      Provider<SysaLorRepository> sysaLorRepositoryProvider,
      Provider<SendingTypeCache> sendingTypeCacheProvider) {
    this.pickupCodeDbManagerProvider = pickupCodeDbManagerProvider;
    this.senderInfoCacheProvider = senderInfoCacheProvider;
    this.contextProvider = contextProvider;
    this.identificationLevelCacheProvider = identificationLevelCacheProvider;
    this.locationRepositoryProvider = locationRepositoryProvider;
    this.sysaLorLocationCacheProvider = sysaLorLocationCacheProvider;
    this.trackingCommonRepositoryProvider = trackingCommonRepositoryProvider;
    this.preferencesProvider = preferencesProvider;
    this.sysaLorCacheProvider = sysaLorCacheProvider;
    this.sysaLorRepositoryProvider = sysaLorRepositoryProvider;
    this.sendingTypeCacheProvider = sendingTypeCacheProvider;
  }

  @Override
  public PickupCodeRepositoryImpl get() {
    // All eleven providers are queried on every call, left to right in constructor-parameter
    // order. The first one that throws stops construction, and no PickupCodeRepositoryImpl is
    // returned.
    return newInstance(pickupCodeDbManagerProvider.get(), senderInfoCacheProvider.get(), contextProvider.get(), identificationLevelCacheProvider.get(), locationRepositoryProvider.get(), sysaLorLocationCacheProvider.get(), trackingCommonRepositoryProvider.get(), preferencesProvider.get(), sysaLorCacheProvider.get(), sysaLorRepositoryProvider.get(), sendingTypeCacheProvider.get());
  }

  public static PickupCodeRepositoryImpl_Factory create(
      Provider<PickupCodeDbManager> pickupCodeDbManagerProvider,
      Provider<SenderInfoCache> senderInfoCacheProvider, Provider<Context> contextProvider,
      Provider<IdentificationLevelCache> identificationLevelCacheProvider,
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<SysaLorLocationCache> sysaLorLocationCacheProvider,
      Provider<TrackingCommonRepository> trackingCommonRepositoryProvider,
      Provider<PreferencesRepository> preferencesProvider,
      Provider<SysaLorCache> sysaLorCacheProvider,
      Provider<SysaLorRepository> sysaLorRepositoryProvider,
      Provider<SendingTypeCache> sendingTypeCacheProvider) {
    return new PickupCodeRepositoryImpl_Factory(pickupCodeDbManagerProvider, senderInfoCacheProvider, contextProvider, identificationLevelCacheProvider, locationRepositoryProvider, sysaLorLocationCacheProvider, trackingCommonRepositoryProvider, preferencesProvider, sysaLorCacheProvider, sysaLorRepositoryProvider, sendingTypeCacheProvider);
  }

  /**
   * Arguments are forwarded unchanged and in the same order to the PickupCodeRepositoryImpl
   * constructor. This lets callers outside the component build the repository from ready
   * instances.
   */
  public static PickupCodeRepositoryImpl newInstance(PickupCodeDbManager pickupCodeDbManager,
      SenderInfoCache senderInfoCache, Context context,
      IdentificationLevelCache identificationLevelCache, LocationRepository locationRepository,
      SysaLorLocationCache sysaLorLocationCache,
      TrackingCommonRepository trackingCommonRepository,
      PreferencesRepository preferencesRepository, SysaLorCache sysaLorCache,
      SysaLorRepository sysaLorRepository, SendingTypeCache sendingTypeCache) {
    return new PickupCodeRepositoryImpl(pickupCodeDbManager, senderInfoCache, context, identificationLevelCache, locationRepository, sysaLorLocationCache, trackingCommonRepository, preferencesRepository, sysaLorCache, sysaLorRepository, sendingTypeCache);
  }
}
