/*
 * Supplies TrackingListRepository instances, scoped as a Singleton, built from eighteen
 * dependencies: a TrackingListDbManager, several JSON and remote-config caches, preference stores,
 * and location, refresh and feature-toggle sources. The constructor stores one Provider per
 * dependency. get() reads every provider in the constructor's order and passes the values to
 * newInstance, which calls the repository constructor directly. create() builds a factory from the
 * same providers, and the parameter order of create, the constructor, get and newInstance must
 * stay identical.
 */
package com.zendeno.tracking.list.repository;

import android.content.Context;

import com.zendeno.common.preferences.PreferencesRepository;
import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository;
import com.zendeno.jsoncache.sysalor.SysaLorLocationCache;
import com.zendeno.jsoncache.remoteconfig.SysaLorCache;
import com.zendeno.jsoncache.remoteconfig.CustomsPaymentCache;
import com.zendeno.jsoncache.remoteconfig.DefaultEtaStringCache;
import com.zendeno.jsoncache.remoteconfig.ReturnsCache;
import com.zendeno.jsoncache.remoteconfig.ReturnsEligibilityCache;
import com.zendeno.jsoncache.remoteconfig.SenderInfoCache;
import com.zendeno.jsoncache.remoteconfig.SendingTypeCache;
import com.zendeno.jsoncache.remoteconfig.firebase.FeatureToggleRepository;
import com.zendeno.jsoncache.remoteconfig.firebase.JalleVanConfigRepository;
import com.zendeno.location.LocationRepository;
import com.zendeno.preferences.CommonPreferences;
import com.zendeno.tracking.common.repository.TrackingCommonRepository;
import com.zendeno.tracking.refresh.RefreshRepositoryImpl;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TrackingListRepository_Factory implements Factory<TrackingListRepository> {
  // Each field is a Provider rather than the value itself, so nothing is resolved until get()
  // runs, and every get() asks each provider again.
  private final Provider<TrackingCommonRepository> commonRepositoryProvider;

  private final Provider<CommonPreferences> commonPreferencesProvider;

  private final Provider<SysaLorLocationCache> sysaLorLocationCacheProvider;

  private final Provider<SysaLorCache> sysaLorCacheProvider;

  private final Provider<Context> contextProvider;

  private final Provider<CustomsPaymentCache> customsPaymentCacheProvider;

  private final Provider<DefaultEtaStringCache> defaultEtaStringCacheProvider;

  private final Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider;

  private final Provider<LocationRepository> locationRepositoryProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  private final Provider<FeatureToggleRepository> featureToggleRepositoryProvider;

  // The concrete RefreshRepositoryImpl class is requested here rather than an interface, so the
  // binding graph must offer this class type itself.
  private final Provider<RefreshRepositoryImpl> refreshRepositoryImplProvider;

  private final Provider<SenderInfoCache> senderInfoCacheProvider;

  // This is the same TrackingListDbManager type that TrackingListDbManager_Factory constructs from
  // a database and a dispatcher.
  private final Provider<TrackingListDbManager> trackingListDbManagerProvider;

  private final Provider<JalleVanConfigRepository> jalleVanConfigRepositoryProvider;

  private final Provider<SendingTypeCache> sendingTypeCacheProvider;

  private final Provider<ReturnsEligibilityCache> returnsEligibilityCacheProvider;

  private final Provider<ReturnsCache> returnsCacheProvider;

  // The constructor accepts the eighteen providers in the same order that newInstance takes its
  // values. Adding a dependency means inserting it at the matching position in the constructor,
  // create, get and newInstance.
  public TrackingListRepository_Factory(Provider<TrackingCommonRepository> commonRepositoryProvider,
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<SysaLorLocationCache> sysaLorLocationCacheProvider,
      Provider<SysaLorCache> sysaLorCacheProvider, Provider<Context> contextProvider,
      Provider<CustomsPaymentCache> customsPaymentCacheProvider,
      Provider<DefaultEtaStringCache> defaultEtaStringCacheProvider,
      Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider,
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<FeatureToggleRepository> featureToggleRepositoryProvider,
      Provider<RefreshRepositoryImpl> refreshRepositoryImplProvider,
      Provider<SenderInfoCache> senderInfoCacheProvider,
      Provider<TrackingListDbManager> trackingListDbManagerProvider,
      Provider<JalleVanConfigRepository> jalleVanConfigRepositoryProvider,
      Provider<SendingTypeCache> sendingTypeCacheProvider,
      Provider<ReturnsEligibilityCache> returnsEligibilityCacheProvider,
      Provider<ReturnsCache> returnsCacheProvider) {
    // Only the providers are stored here, so no dependency is created while the factory itself is
    // being built.
    this.commonRepositoryProvider = commonRepositoryProvider;
    this.commonPreferencesProvider = commonPreferencesProvider;
    this.sysaLorLocationCacheProvider = sysaLorLocationCacheProvider;
    this.sysaLorCacheProvider = sysaLorCacheProvider;
    this.contextProvider = contextProvider;
    this.customsPaymentCacheProvider = customsPaymentCacheProvider;
    this.defaultEtaStringCacheProvider = defaultEtaStringCacheProvider;
    this.encryptedPreferencesRepositoryProvider = encryptedPreferencesRepositoryProvider;
    this.locationRepositoryProvider = locationRepositoryProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.featureToggleRepositoryProvider = featureToggleRepositoryProvider;
    this.refreshRepositoryImplProvider = refreshRepositoryImplProvider;
    this.senderInfoCacheProvider = senderInfoCacheProvider;
    this.trackingListDbManagerProvider = trackingListDbManagerProvider;
    this.jalleVanConfigRepositoryProvider = jalleVanConfigRepositoryProvider;
    this.sendingTypeCacheProvider = sendingTypeCacheProvider;
    this.returnsEligibilityCacheProvider = returnsEligibilityCacheProvider;
    this.returnsCacheProvider = returnsCacheProvider;
  }

  @Override
  public TrackingListRepository get() {
    // Arguments are evaluated left to right, so the providers are called in declaration order. If
    // one throws, the later providers are never asked and no repository is built. Every call
    // yields a new repository, and reuse under the Singleton scope depends on the holder of this
    // factory.
    return newInstance(commonRepositoryProvider.get(), commonPreferencesProvider.get(), sysaLorLocationCacheProvider.get(), sysaLorCacheProvider.get(), contextProvider.get(), customsPaymentCacheProvider.get(), defaultEtaStringCacheProvider.get(), encryptedPreferencesRepositoryProvider.get(), locationRepositoryProvider.get(), preferencesRepositoryProvider.get(), featureToggleRepositoryProvider.get(), refreshRepositoryImplProvider.get(), senderInfoCacheProvider.get(), trackingListDbManagerProvider.get(), jalleVanConfigRepositoryProvider.get(), sendingTypeCacheProvider.get(), returnsEligibilityCacheProvider.get(), returnsCacheProvider.get());
  }

  // This static entry point is equivalent to the constructor: it adds no checks and stores the
  // providers exactly as given.
  public static TrackingListRepository_Factory create(
      Provider<TrackingCommonRepository> commonRepositoryProvider,
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<SysaLorLocationCache> sysaLorLocationCacheProvider,
      Provider<SysaLorCache> sysaLorCacheProvider, Provider<Context> contextProvider,
      Provider<CustomsPaymentCache> customsPaymentCacheProvider,
      Provider<DefaultEtaStringCache> defaultEtaStringCacheProvider,
      Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider,
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<FeatureToggleRepository> featureToggleRepositoryProvider,
      Provider<RefreshRepositoryImpl> refreshRepositoryImplProvider,
      Provider<SenderInfoCache> senderInfoCacheProvider,
      Provider<TrackingListDbManager> trackingListDbManagerProvider,
      Provider<JalleVanConfigRepository> jalleVanConfigRepositoryProvider,
      Provider<SendingTypeCache> sendingTypeCacheProvider,
      Provider<ReturnsEligibilityCache> returnsEligibilityCacheProvider,
      Provider<ReturnsCache> returnsCacheProvider) {
    // Each call returns a fresh factory; two factories made from the same providers share those
    // providers but nothing else.
    return new TrackingListRepository_Factory(commonRepositoryProvider, commonPreferencesProvider, sysaLorLocationCacheProvider, sysaLorCacheProvider, contextProvider, customsPaymentCacheProvider, defaultEtaStringCacheProvider, encryptedPreferencesRepositoryProvider, locationRepositoryProvider, preferencesRepositoryProvider, featureToggleRepositoryProvider, refreshRepositoryImplProvider, senderInfoCacheProvider, trackingListDbManagerProvider, jalleVanConfigRepositoryProvider, sendingTypeCacheProvider, returnsEligibilityCacheProvider, returnsCacheProvider);
  }

  // newInstance takes ready values instead of providers, so a caller holding its own instances,
  // such as a hand-built TrackingListDbManager, can construct the repository without a provider
  // graph. Its argument order matches get().
  public static TrackingListRepository newInstance(TrackingCommonRepository commonRepository,
      CommonPreferences commonPreferences, SysaLorLocationCache sysaLorLocationCache,
      SysaLorCache sysaLorCache, Context context, CustomsPaymentCache customsPaymentCache,
      DefaultEtaStringCache defaultEtaStringCache,
      EncryptedPreferencesRepository encryptedPreferencesRepository,
      LocationRepository locationRepository, PreferencesRepository preferencesRepository,
      FeatureToggleRepository featureToggleRepository, RefreshRepositoryImpl refreshRepositoryImpl,
      SenderInfoCache senderInfoCache, TrackingListDbManager trackingListDbManager,
      JalleVanConfigRepository jalleVanConfigRepository, SendingTypeCache sendingTypeCache,
      ReturnsEligibilityCache returnsEligibilityCache, ReturnsCache returnsCache) {
    // Every argument, including a null, is passed straight through, so any null handling is left
    // to the TrackingListRepository constructor.
    return new TrackingListRepository(commonRepository, commonPreferences, sysaLorLocationCache, sysaLorCache, context, customsPaymentCache, defaultEtaStringCache, encryptedPreferencesRepository, locationRepository, preferencesRepository, featureToggleRepository, refreshRepositoryImpl, senderInfoCache, trackingListDbManager, jalleVanConfigRepository, sendingTypeCache, returnsEligibilityCache, returnsCache);
  }
}
