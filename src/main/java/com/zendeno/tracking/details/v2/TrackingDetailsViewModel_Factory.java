/*
 * Builds TrackingDetailsViewModel instances for the Dagger/Hilt graph from thirty-two dependency
 * providers covering tracking repositories, caches, preferences, screen state holders, chat,
 * customs, theme and label printing. The graph calls create once with one provider per dependency,
 * and the factory keeps them unresolved. On each get, it asks every provider for an object and
 * passes the results to newInstance, which calls the view model constructor. The same positional
 * order runs through the fields, the constructor, create, get and newInstance. Adding, removing or
 * reordering a dependency means changing all five together, or the calls stop compiling.
 */
package com.zendeno.tracking.details.v2;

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
import com.zendeno.tracking.common.print.PrintShippingLabelRepository;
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

/**
 * The empty scope metadata makes this factory unscoped: it keeps no instance between calls, so
 * every get builds a new view model, and keeping one alive is left to whatever retains the result.
 * The qualifier metadata lists Hilt's application-context qualifier, and only the Context
 * dependency can carry it, so the context passed in is the application's rather than an
 * activity's.
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class TrackingDetailsViewModel_Factory implements Factory<TrackingDetailsViewModel> {
  /**
   * Each field holds a provider, not the dependency itself. Nothing is resolved when the factory
   * is built, only when get runs, so a dependency that cannot be created fails at view-model
   * creation rather than when the factory is set up.
   */
  private final Provider<Context> contextProvider;

  private final Provider<TrackingDetailsRepository> trackingDetailsRepositoryProvider;

  private final Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  private final Provider<FeatureToggleRepository> featureToggleRepositoryProvider;

  private final Provider<LiveTrackingRepository> liveTrackingRepositoryProvider;

  private final Provider<TrackingCommonRepository> trackingCommonRepositoryProvider;

  private final Provider<TrackingUserDataRepository> trackingUserDataRepositoryProvider;

  /**
   * These three providers, a cache, a location cache and a repository from a separate API package,
   * are requested independently; this factory does not link them or order them beyond their
   * argument position.
   */
  private final Provider<SysaLorCache> sysaLorCacheProvider;

  private final Provider<SysaLorLocationCache> sysaLorLocationCacheProvider;

  private final Provider<SysaLorRepository> sysaLorRepositoryProvider;

  private final Provider<TrackingPreferences> trackingPreferencesProvider;

  /**
   * The state-holder providers for the tab, the list, the live-tracking map and the service-point
   * map are asked again on every get. Whether the view model gets the same holder other screens
   * see depends on how the graph binds these types, not on this factory.
   */
  private final Provider<TrackingTabStateHolder> trackingTabStateHolderProvider;

  private final Provider<SenderInfoCache> senderInfoCacheProvider;

  private final Provider<TrackingListStateHolder> trackingListStateHolderProvider;

  private final Provider<CommonPreferences> commonPreferencesProvider;

  private final Provider<LiveTrackingMapStateHolder> liveTrackingMapStateHolderProvider;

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

  /**
   * Keyed on the concrete RefreshRepositoryImpl class rather than on an interface, so the graph
   * must supply exactly that class; using another implementation means changing this type here and
   * in the view model constructor.
   */
  private final Provider<RefreshRepositoryImpl> refreshRepositoryImplProvider;

  private final Provider<JalleVanConfigRepository> jalleVanConfigRepositoryProvider;

  private final Provider<PickupCodeRepository> pickupCodeRepositoryProvider;

  private final Provider<SendingTypeCache> sendingTypeCacheProvider;

  private final Provider<PrintShippingLabelRepository> printShippingLabelRepositoryProvider;

  /**
   * Only stores the providers: it calls none of them and checks none for null. A null provider
   * goes unnoticed until get invokes it and throws a NullPointerException.
   */
  public TrackingDetailsViewModel_Factory(Provider<Context> contextProvider,
      Provider<TrackingDetailsRepository> trackingDetailsRepositoryProvider,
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
      Provider<PickupCodeRepository> pickupCodeRepositoryProvider,
      Provider<SendingTypeCache> sendingTypeCacheProvider,
      Provider<PrintShippingLabelRepository> printShippingLabelRepositoryProvider) {
    // The assignments mirror the parameter list one to one. Because all thirty-two provider types
    // differ, storing a parameter into the wrong field fails to compile rather than misrouting a
    // dependency.
    this.contextProvider = contextProvider;
    this.trackingDetailsRepositoryProvider = trackingDetailsRepositoryProvider;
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
    this.pickupCodeRepositoryProvider = pickupCodeRepositoryProvider;
    this.sendingTypeCacheProvider = sendingTypeCacheProvider;
    this.printShippingLabelRepositoryProvider = printShippingLabelRepositoryProvider;
  }

  /**
   * Resolves all thirty-two providers afresh on every call and never caches the result, so two
   * calls give two separate view models. Java evaluates the arguments left to right, so
   * dependencies are requested from the context first through the print-shipping-label repository
   * last. If creating one has side effects or throws, that order decides which ones already exist.
   */
  @Override
  public TrackingDetailsViewModel get() {
    // If any provider throws, no view model is built and the exception reaches the caller; the
    // dependencies already obtained in this call are simply dropped.
    return newInstance(contextProvider.get(), trackingDetailsRepositoryProvider.get(), encryptedPreferencesRepositoryProvider.get(), preferencesRepositoryProvider.get(), featureToggleRepositoryProvider.get(), liveTrackingRepositoryProvider.get(), trackingCommonRepositoryProvider.get(), trackingUserDataRepositoryProvider.get(), sysaLorCacheProvider.get(), sysaLorLocationCacheProvider.get(), sysaLorRepositoryProvider.get(), trackingPreferencesProvider.get(), trackingTabStateHolderProvider.get(), senderInfoCacheProvider.get(), trackingListStateHolderProvider.get(), commonPreferencesProvider.get(), liveTrackingMapStateHolderProvider.get(), pickupAtServicePointMapStateHolderProvider.get(), chatStatusRepositoryProvider.get(), supportChatRepositoryProvider.get(), sydatixCredentialsRepositoryProvider.get(), urlShortenerRepositoryProvider.get(), customsPaymentCacheProvider.get(), defaultEtaStringCacheProvider.get(), appThemeRepositoryProvider.get(), dorvelixRepositoryProvider.get(), levelUpRepositoryProvider.get(), refreshRepositoryImplProvider.get(), jalleVanConfigRepositoryProvider.get(), pickupCodeRepositoryProvider.get(), sendingTypeCacheProvider.get(), printShippingLabelRepositoryProvider.get());
  }

  /**
   * Static entry point used in place of the constructor. It forwards every provider in the same
   * order and returns a new factory on each call, unlike the key-set factory, which hands back one
   * shared instance.
   */
  public static TrackingDetailsViewModel_Factory create(Provider<Context> contextProvider,
      Provider<TrackingDetailsRepository> trackingDetailsRepositoryProvider,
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
      Provider<PickupCodeRepository> pickupCodeRepositoryProvider,
      Provider<SendingTypeCache> sendingTypeCacheProvider,
      Provider<PrintShippingLabelRepository> printShippingLabelRepositoryProvider) {
    // Nothing is resolved here either; the returned factory does no work until get is called.
    return new TrackingDetailsViewModel_Factory(contextProvider, trackingDetailsRepositoryProvider, encryptedPreferencesRepositoryProvider, preferencesRepositoryProvider, featureToggleRepositoryProvider, liveTrackingRepositoryProvider, trackingCommonRepositoryProvider, trackingUserDataRepositoryProvider, sysaLorCacheProvider, sysaLorLocationCacheProvider, sysaLorRepositoryProvider, trackingPreferencesProvider, trackingTabStateHolderProvider, senderInfoCacheProvider, trackingListStateHolderProvider, commonPreferencesProvider, liveTrackingMapStateHolderProvider, pickupAtServicePointMapStateHolderProvider, chatStatusRepositoryProvider, supportChatRepositoryProvider, sydatixCredentialsRepositoryProvider, urlShortenerRepositoryProvider, customsPaymentCacheProvider, defaultEtaStringCacheProvider, appThemeRepositoryProvider, dorvelixRepositoryProvider, levelUpRepositoryProvider, refreshRepositoryImplProvider, jalleVanConfigRepositoryProvider, pickupCodeRepositoryProvider, sendingTypeCacheProvider, printShippingLabelRepositoryProvider);
  }

  /**
   * Builds the view model directly from already-resolved objects with no providers involved, so
   * the graph or a test can construct one by hand. It only forwards its arguments to the view
   * model constructor in the same order and adds no checks, so any null handling is up to that
   * constructor.
   */
  public static TrackingDetailsViewModel newInstance(Context context,
      TrackingDetailsRepository trackingDetailsRepository,
      EncryptedPreferencesRepository encryptedPreferencesRepository,
      PreferencesRepository preferencesRepository, FeatureToggleRepository featureToggleRepository,
      LiveTrackingRepository liveTrackingRepository,
      TrackingCommonRepository trackingCommonRepository,
      TrackingUserDataRepository trackingUserDataRepository,
      SysaLorCache sysaLorCache, SysaLorLocationCache sysaLorLocationCache,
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
      RefreshRepositoryImpl refreshRepositoryImpl, JalleVanConfigRepository jalleVanConfigRepository,
      PickupCodeRepository pickupCodeRepository, SendingTypeCache sendingTypeCache,
      PrintShippingLabelRepository printShippingLabelRepository) {
    // The view model receives the resolved objects themselves, so each keeps the lifetime the
    // graph gave it. A dependency bound as a singleton is shared with every other holder, while an
    // unscoped one belongs to this view model alone.
    return new TrackingDetailsViewModel(context, trackingDetailsRepository, encryptedPreferencesRepository, preferencesRepository, featureToggleRepository, liveTrackingRepository, trackingCommonRepository, trackingUserDataRepository, sysaLorCache, sysaLorLocationCache, sysaLorRepository, trackingPreferences, trackingTabStateHolder, senderInfoCache, trackingListStateHolder, commonPreferences, liveTrackingMapStateHolder, pickupAtServicePointMapStateHolder, chatStatusRepository, supportChatRepository, sydatixCredentialsRepository, urlShortenerRepository, customsPaymentCache, defaultEtaStringCache, appThemeRepository, dorvelixRepository, levelUpRepository, refreshRepositoryImpl, jalleVanConfigRepository, pickupCodeRepository, sendingTypeCache, printShippingLabelRepository);
  }
}
