/*
 * Builds TrackingDetailsModelImpl from thirty-one dependencies. The constructor stores one
 * provider per dependency, and get draws one value from each, in a fixed order, and hands them to
 * newInstance, which calls the model's constructor. Fields, constructor parameters, get's
 * arguments and newInstance's parameters all follow the same order. Every parameter type is
 * distinct, so a misplaced argument fails to compile instead of silently swapping two
 * dependencies. The model receives the same LiveTrackingMapStateHolder and LiveTrackingRepository
 * types that LiveTrackingMapModelImpl receives, which ties the details screen to the live-tracking
 * map's state.
 */
package com.zendeno.tracking.details.fragment.mvp;

import android.content.Context;

import com.zendeno.sysalor.api.SysaLorRepository;
import com.zendeno.common.apptheme.AppThemeRepository;
import com.zendeno.common.preferences.PreferencesRepository;
import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository;
import com.zendeno.jsoncache.sysalor.SysaLorLocationCache;
import com.zendeno.jsoncache.remoteconfig.SysaLorCache;
import com.zendeno.jsoncache.remoteconfig.CustomsPaymentCache;
import com.zendeno.jsoncache.remoteconfig.DefaultEtaStringCache;
import com.zendeno.jsoncache.remoteconfig.SenderInfoCache;
import com.zendeno.jsoncache.remoteconfig.SendingTypeCache;
import com.zendeno.jsoncache.remoteconfig.firebase.FeatureToggleRepository;
import com.zendeno.jsoncache.remoteconfig.firebase.JalleVanConfigRepository;
import com.zendeno.livetracking.repositories.LiveTrackingRepository;
import com.zendeno.preferences.CommonPreferences;
import com.zendeno.profile.LevelUpRepository;
import com.zendeno.profile.dorvelix.repository.DorvelixRepository;
import com.zendeno.supportchat.chatclient.status.ChatStatusRepository;
import com.zendeno.supportchat.messaginginapp.SupportChatRepository;
import com.zendeno.sydatix.common.repositories.SydatixCredentialsRepository;
import com.zendeno.tracking.common.TrackingPreferences;
import com.zendeno.tracking.common.repository.TrackingCommonRepository;
import com.zendeno.tracking.common.repository.TrackingListStateHolder;
import com.zendeno.tracking.common.repository.TrackingTabStateHolder;
import com.zendeno.tracking.details.fragment.livetracking.LiveTrackingMapStateHolder;
import com.zendeno.tracking.details.fragment.pickupatservicepointmap.PickupAtServicePointMapStateHolder;
import com.zendeno.tracking.details.repository.TrackingDetailsRepository;
import com.zendeno.tracking.pickupcode.repository.PickupCodeRepository;
import com.zendeno.tracking.refresh.RefreshRepositoryImpl;
import com.zendeno.tracking.repository.TrackingUserDataRepository;
import com.zendeno.tracking.repository.urlShortener.URLShortenerRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("dagger.hilt.android.scopes.FragmentScoped")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TrackingDetailsModelImpl_Factory implements Factory<TrackingDetailsModelImpl> {
  // Supplies the application context because of the qualifier above. The model therefore does not
  // hold onto an activity through this field.
  private final Provider<Context> contextProvider;

  private final Provider<TrackingDetailsRepository> detailsRepositoryProvider;

  private final Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider;

  // Same binding type as the one injected into LiveTrackingMapFragment; whether both receive one
  // instance depends on that binding's scope.
  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  private final Provider<FeatureToggleRepository> featureToggleRepositoryProvider;

  // The same repository type feeds LiveTrackingMapModelImpl, so the two models read live-tracking
  // data from the same binding.
  private final Provider<LiveTrackingRepository> liveTrackingRepositoryProvider;

  private final Provider<TrackingCommonRepository> trackingCommonRepositoryProvider;

  private final Provider<TrackingUserDataRepository> trackingUserDataRepositoryProvider;

  private final Provider<SysaLorCache> sysaLorCacheProvider;

  private final Provider<SysaLorLocationCache> sysaLorLocationCacheProvider;

  private final Provider<SysaLorRepository> sysaLorRepositoryProvider;

  private final Provider<TrackingPreferences> trackingPreferencesProvider;

  // A state holder, as opposed to a repository or cache; the model can share UI state with other
  // screens through it when its binding is scoped wider than the fragment.
  private final Provider<TrackingTabStateHolder> trackingTabStateHolderProvider;

  private final Provider<SenderInfoCache> senderInfoCacheProvider;

  private final Provider<TrackingListStateHolder> trackingListStateHolderProvider;

  // CommonPreferences is also injected into LiveTrackingMapFragment, so the fragment and this
  // model read the same preference type.
  private final Provider<CommonPreferences> commonPreferencesProvider;

  // Singleton-scoped according to its own factory's metadata. This model and
  // LiveTrackingMapModelImpl therefore receive one shared holder, and changes made through either
  // are seen by the other.
  private final Provider<LiveTrackingMapStateHolder> liveTrackingMapStateHolderProvider;

  // A second map state holder, for the pickup-at-service-point map; its scope is set by its own
  // binding, not here.
  private final Provider<PickupAtServicePointMapStateHolder> pickupAtServicePointMapStateHolderProvider;

  private final Provider<ChatStatusRepository> chatStatusRepositoryProvider;

  private final Provider<SupportChatRepository> supportChatRepositoryProvider;

  private final Provider<SydatixCredentialsRepository> sydatixCredentialsRepositoryProvider;

  private final Provider<URLShortenerRepository> urlShortenerRepositoryProvider;

  private final Provider<CustomsPaymentCache> customsPaymentCacheProvider;

  private final Provider<DefaultEtaStringCache> defaultEtaStringCacheProvider;

  private final Provider<AppThemeRepository> appThemeRepositoryProvider;

  private final Provider<DorvelixRepository> dorvelixRepositoryProvider;

  private final Provider<LevelUpRepository> levelUpRepositoryProvider;

  // Requested as the concrete RefreshRepositoryImpl class rather than an interface, so the
  // component must be able to construct or bind that exact class.
  private final Provider<RefreshRepositoryImpl> refreshRepositoryImplProvider;

  private final Provider<JalleVanConfigRepository> jalleVanConfigRepositoryProvider;

  private final Provider<SendingTypeCache> sendingTypeCacheProvider;

  private final Provider<PickupCodeRepository> pickupCodeRepositoryProvider;

  // Only stores the providers; nothing is resolved here, so building the factory cannot fail
  // because of a dependency that is broken but not yet needed.
  public TrackingDetailsModelImpl_Factory(Provider<Context> contextProvider,
      Provider<TrackingDetailsRepository> detailsRepositoryProvider,
      Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<FeatureToggleRepository> featureToggleRepositoryProvider,
      Provider<LiveTrackingRepository> liveTrackingRepositoryProvider,
      Provider<TrackingCommonRepository> trackingCommonRepositoryProvider,
      Provider<TrackingUserDataRepository> trackingUserDataRepositoryProvider,
      Provider<SysaLorCache> sysaLorCacheProvider,
      Provider<SysaLorLocationCache> sysaLorLocationCacheProvider,
      Provider<SysaLorRepository> sysaLorRepositoryProvider,
      Provider<TrackingPreferences> trackingPreferencesProvider,
      Provider<TrackingTabStateHolder> trackingTabStateHolderProvider,
      Provider<SenderInfoCache> senderInfoCacheProvider,
      Provider<TrackingListStateHolder> trackingListStateHolderProvider,
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<LiveTrackingMapStateHolder> liveTrackingMapStateHolderProvider,
      Provider<PickupAtServicePointMapStateHolder> pickupAtServicePointMapStateHolderProvider,
      Provider<ChatStatusRepository> chatStatusRepositoryProvider,
      Provider<SupportChatRepository> supportChatRepositoryProvider,
      Provider<SydatixCredentialsRepository> sydatixCredentialsRepositoryProvider,
      Provider<URLShortenerRepository> urlShortenerRepositoryProvider,
      Provider<CustomsPaymentCache> customsPaymentCacheProvider,
      Provider<DefaultEtaStringCache> defaultEtaStringCacheProvider,
      Provider<AppThemeRepository> appThemeRepositoryProvider,
      Provider<DorvelixRepository> dorvelixRepositoryProvider,
      Provider<LevelUpRepository> levelUpRepositoryProvider,
      Provider<RefreshRepositoryImpl> refreshRepositoryImplProvider,
      Provider<JalleVanConfigRepository> jalleVanConfigRepositoryProvider,
      Provider<SendingTypeCache> sendingTypeCacheProvider,
      Provider<PickupCodeRepository> pickupCodeRepositoryProvider) {
    // One-to-one copy into final fields; no provider is checked for null, so a null provider would
    // fail only later, inside get.
    this.contextProvider = contextProvider;
    this.detailsRepositoryProvider = detailsRepositoryProvider;
    this.encryptedPreferencesRepositoryProvider = encryptedPreferencesRepositoryProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.featureToggleRepositoryProvider = featureToggleRepositoryProvider;
    this.liveTrackingRepositoryProvider = liveTrackingRepositoryProvider;
    this.trackingCommonRepositoryProvider = trackingCommonRepositoryProvider;
    this.trackingUserDataRepositoryProvider = trackingUserDataRepositoryProvider;
    this.sysaLorCacheProvider = sysaLorCacheProvider;
    this.sysaLorLocationCacheProvider = sysaLorLocationCacheProvider;
    this.sysaLorRepositoryProvider = sysaLorRepositoryProvider;
    this.trackingPreferencesProvider = trackingPreferencesProvider;
    this.trackingTabStateHolderProvider = trackingTabStateHolderProvider;
    this.senderInfoCacheProvider = senderInfoCacheProvider;
    this.trackingListStateHolderProvider = trackingListStateHolderProvider;
    this.commonPreferencesProvider = commonPreferencesProvider;
    this.liveTrackingMapStateHolderProvider = liveTrackingMapStateHolderProvider;
    this.pickupAtServicePointMapStateHolderProvider = pickupAtServicePointMapStateHolderProvider;
    this.chatStatusRepositoryProvider = chatStatusRepositoryProvider;
    this.supportChatRepositoryProvider = supportChatRepositoryProvider;
    this.sydatixCredentialsRepositoryProvider = sydatixCredentialsRepositoryProvider;
    this.urlShortenerRepositoryProvider = urlShortenerRepositoryProvider;
    this.customsPaymentCacheProvider = customsPaymentCacheProvider;
    this.defaultEtaStringCacheProvider = defaultEtaStringCacheProvider;
    this.appThemeRepositoryProvider = appThemeRepositoryProvider;
    this.dorvelixRepositoryProvider = dorvelixRepositoryProvider;
    this.levelUpRepositoryProvider = levelUpRepositoryProvider;
    this.refreshRepositoryImplProvider = refreshRepositoryImplProvider;
    this.jalleVanConfigRepositoryProvider = jalleVanConfigRepositoryProvider;
    this.sendingTypeCacheProvider = sendingTypeCacheProvider;
    this.pickupCodeRepositoryProvider = pickupCodeRepositoryProvider;
  }

  @Override
  public TrackingDetailsModelImpl get() {
    // Calls every provider once, left to right, in declaration order. Unscoped dependencies are
    // therefore built in this order. If any provider throws, the ones after it are never called
    // and no model is created. Each call to get repeats all thirty-one lookups. Fragment scoping
    // works by the component calling this once and caching the result, so this class does no
    // caching of its own.
    return newInstance(contextProvider.get(), detailsRepositoryProvider.get(), encryptedPreferencesRepositoryProvider.get(), preferencesRepositoryProvider.get(), featureToggleRepositoryProvider.get(), liveTrackingRepositoryProvider.get(), trackingCommonRepositoryProvider.get(), trackingUserDataRepositoryProvider.get(), sysaLorCacheProvider.get(), sysaLorLocationCacheProvider.get(), sysaLorRepositoryProvider.get(), trackingPreferencesProvider.get(), trackingTabStateHolderProvider.get(), senderInfoCacheProvider.get(), trackingListStateHolderProvider.get(), commonPreferencesProvider.get(), liveTrackingMapStateHolderProvider.get(), pickupAtServicePointMapStateHolderProvider.get(), chatStatusRepositoryProvider.get(), supportChatRepositoryProvider.get(), sydatixCredentialsRepositoryProvider.get(), urlShortenerRepositoryProvider.get(), customsPaymentCacheProvider.get(), defaultEtaStringCacheProvider.get(), appThemeRepositoryProvider.get(), dorvelixRepositoryProvider.get(), levelUpRepositoryProvider.get(), refreshRepositoryImplProvider.get(), jalleVanConfigRepositoryProvider.get(), sendingTypeCacheProvider.get(), pickupCodeRepositoryProvider.get());
  }

  // Static entry point used when wiring the component. It takes the same thirty-one providers, in
  // the same order, as the constructor.
  public static TrackingDetailsModelImpl_Factory create(Provider<Context> contextProvider,
      Provider<TrackingDetailsRepository> detailsRepositoryProvider,
      Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<FeatureToggleRepository> featureToggleRepositoryProvider,
      Provider<LiveTrackingRepository> liveTrackingRepositoryProvider,
      Provider<TrackingCommonRepository> trackingCommonRepositoryProvider,
      Provider<TrackingUserDataRepository> trackingUserDataRepositoryProvider,
      Provider<SysaLorCache> sysaLorCacheProvider,
      Provider<SysaLorLocationCache> sysaLorLocationCacheProvider,
      Provider<SysaLorRepository> sysaLorRepositoryProvider,
      Provider<TrackingPreferences> trackingPreferencesProvider,
      Provider<TrackingTabStateHolder> trackingTabStateHolderProvider,
      Provider<SenderInfoCache> senderInfoCacheProvider,
      Provider<TrackingListStateHolder> trackingListStateHolderProvider,
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<LiveTrackingMapStateHolder> liveTrackingMapStateHolderProvider,
      Provider<PickupAtServicePointMapStateHolder> pickupAtServicePointMapStateHolderProvider,
      Provider<ChatStatusRepository> chatStatusRepositoryProvider,
      Provider<SupportChatRepository> supportChatRepositoryProvider,
      Provider<SydatixCredentialsRepository> sydatixCredentialsRepositoryProvider,
      Provider<URLShortenerRepository> urlShortenerRepositoryProvider,
      Provider<CustomsPaymentCache> customsPaymentCacheProvider,
      Provider<DefaultEtaStringCache> defaultEtaStringCacheProvider,
      Provider<AppThemeRepository> appThemeRepositoryProvider,
      Provider<DorvelixRepository> dorvelixRepositoryProvider,
      Provider<LevelUpRepository> levelUpRepositoryProvider,
      Provider<RefreshRepositoryImpl> refreshRepositoryImplProvider,
      Provider<JalleVanConfigRepository> jalleVanConfigRepositoryProvider,
      Provider<SendingTypeCache> sendingTypeCacheProvider,
      Provider<PickupCodeRepository> pickupCodeRepositoryProvider) {
    // Plain delegation to the constructor; no caching or shared instance, unlike the state-holder
    // factory, because this factory holds per-component providers.
    return new TrackingDetailsModelImpl_Factory(contextProvider, detailsRepositoryProvider, encryptedPreferencesRepositoryProvider, preferencesRepositoryProvider, featureToggleRepositoryProvider, liveTrackingRepositoryProvider, trackingCommonRepositoryProvider, trackingUserDataRepositoryProvider, sysaLorCacheProvider, sysaLorLocationCacheProvider, sysaLorRepositoryProvider, trackingPreferencesProvider, trackingTabStateHolderProvider, senderInfoCacheProvider, trackingListStateHolderProvider, commonPreferencesProvider, liveTrackingMapStateHolderProvider, pickupAtServicePointMapStateHolderProvider, chatStatusRepositoryProvider, supportChatRepositoryProvider, sydatixCredentialsRepositoryProvider, urlShortenerRepositoryProvider, customsPaymentCacheProvider, defaultEtaStringCacheProvider, appThemeRepositoryProvider, dorvelixRepositoryProvider, levelUpRepositoryProvider, refreshRepositoryImplProvider, jalleVanConfigRepositoryProvider, sendingTypeCacheProvider, pickupCodeRepositoryProvider);
  }

  // Builds the model from ready instances, for callers that bypass the providers. The argument
  // order must match the model's constructor, which the distinct parameter types enforce at
  // compile time.
  public static TrackingDetailsModelImpl newInstance(Context context,
      TrackingDetailsRepository detailsRepository,
      EncryptedPreferencesRepository encryptedPreferencesRepository,
      PreferencesRepository preferencesRepository,
      FeatureToggleRepository featureToggleRepository, LiveTrackingRepository liveTrackingRepository,
      TrackingCommonRepository trackingCommonRepository,
      TrackingUserDataRepository trackingUserDataRepository, SysaLorCache sysaLorCache,
      SysaLorLocationCache sysaLorLocationCache,
      SysaLorRepository sysaLorRepository, TrackingPreferences trackingPreferences,
      TrackingTabStateHolder trackingTabStateHolder, SenderInfoCache senderInfoCache,
      TrackingListStateHolder trackingListStateHolder, CommonPreferences commonPreferences,
      LiveTrackingMapStateHolder liveTrackingMapStateHolder,
      PickupAtServicePointMapStateHolder pickupAtServicePointMapStateHolder,
      ChatStatusRepository chatStatusRepository, SupportChatRepository supportChatRepository,
      SydatixCredentialsRepository sydatixCredentialsRepository,
      URLShortenerRepository urlShortenerRepository, CustomsPaymentCache customsPaymentCache,
      DefaultEtaStringCache defaultEtaStringCache, AppThemeRepository appThemeRepository,
      DorvelixRepository dorvelixRepository, LevelUpRepository levelUpRepository,
      RefreshRepositoryImpl refreshRepositoryImpl,
      JalleVanConfigRepository jalleVanConfigRepository, SendingTypeCache sendingTypeCache,
      PickupCodeRepository pickupCodeRepository) {
    // Passes every argument straight through in the same order, adding no null checks, so any
    // validation of inputs is up to the model's constructor.
    return new TrackingDetailsModelImpl(context, detailsRepository, encryptedPreferencesRepository, preferencesRepository, featureToggleRepository, liveTrackingRepository, trackingCommonRepository, trackingUserDataRepository, sysaLorCache, sysaLorLocationCache, sysaLorRepository, trackingPreferences, trackingTabStateHolder, senderInfoCache, trackingListStateHolder, commonPreferences, liveTrackingMapStateHolder, pickupAtServicePointMapStateHolder, chatStatusRepository, supportChatRepository, sydatixCredentialsRepository, urlShortenerRepository, customsPaymentCache, defaultEtaStringCache, appThemeRepository, dorvelixRepository, levelUpRepository, refreshRepositoryImpl, jalleVanConfigRepository, sendingTypeCache, pickupCodeRepository);
  }
}
