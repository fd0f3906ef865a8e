/*
 * Builds DeliveryUpdatesViewModel instances from twenty-two dependencies held as providers. The
 * constructor and create only store the providers; get resolves every provider at call time, in
 * parameter order, and passes the values to newInstance, which calls the ViewModel constructor.
 * Nothing is cached, so each get yields a new ViewModel, while whether its dependencies are new or
 * shared is decided by their own bindings. The Context dependency carries the application-context
 * qualifier, which ties it to the application rather than to any screen.
 */
package com.zendeno.tracking.details.fragment.deliveryUpdates;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.zendeno.sysalor.api.SysaLorRepository;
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
import com.zendeno.supportchat.chatclient.status.ChatStatusRepository;
import com.zendeno.supportchat.messaginginapp.SupportChatRepository;
import com.zendeno.sydatix.common.repositories.SydatixCredentialsRepository;
import com.zendeno.tracking.common.repository.TrackingCommonRepository;
import com.zendeno.tracking.details.fragment.livetracking.LiveTrackingMapStateHolder;
import com.zendeno.tracking.details.repository.TrackingDetailsRepository;
import com.zendeno.tracking.pickupcode.repository.PickupCodeRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * No scope is recorded, matching the lack of caching in get. The one qualifier recorded is the
 * application-context one on contextProvider, so the ViewModel receives the application context
 * rather than an activity's and does not keep a destroyed activity alive after a configuration
 * change.
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DeliveryUpdatesViewModel_Factory implements Factory<DeliveryUpdatesViewModel> {
  // Application context, per the qualifier in the metadata above; like every provider here it is
  // resolved only inside get.
  private final Provider<Context> contextProvider;

  // Supplied by the component that creates the ViewModel, carrying the saved state of that one
  // ViewModel rather than an app-wide value.
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<TrackingDetailsRepository> trackingDetailsRepositoryProvider;

  // Kept separate from the plain PreferencesRepository below; both are resolved and passed, each
  // in its own constructor slot.
  private final Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  // Forwarded like every other dependency; get resolves it on every call, so any work its provider
  // does runs each time a ViewModel is built.
  private final Provider<FeatureToggleRepository> featureToggleRepositoryProvider;

  private final Provider<LiveTrackingRepository> liveTrackingRepositoryProvider;

  private final Provider<TrackingCommonRepository> trackingCommonRepositoryProvider;

  private final Provider<SysaLorCache> sysaLorCacheProvider;

  private final Provider<SysaLorLocationCache> sysaLorLocationCacheProvider;

  private final Provider<SenderInfoCache> senderInfoCacheProvider;

  private final Provider<CommonPreferences> commonPreferencesProvider;

  // Whether this holder is shared with other ViewModels or made fresh per get depends only on its
  // binding's scope; the factory treats it like the rest.
  private final Provider<LiveTrackingMapStateHolder> liveTrackingMapStateHolderProvider;

  private final Provider<ChatStatusRepository> chatStatusRepositoryProvider;

  private final Provider<SupportChatRepository> supportChatRepositoryProvider;

  private final Provider<CustomsPaymentCache> customsPaymentCacheProvider;

  private final Provider<DefaultEtaStringCache> defaultEtaStringCacheProvider;

  private final Provider<JalleVanConfigRepository> jalleVanConfigRepositoryProvider;

  private final Provider<SendingTypeCache> sendingTypeCacheProvider;

  private final Provider<SydatixCredentialsRepository> sydatixCredentialsRepositoryProvider;

  private final Provider<PickupCodeRepository> pickupCodeRepositoryProvider;

  // Last provider and last argument; a binding failure here happens only after all twenty-one
  // others have been resolved in get.
  private final Provider<SysaLorRepository> sysaLorRepositoryProvider;

  // All twenty-two parameter types differ, so passing an argument in the wrong slot fails to
  // compile instead of wiring one dependency where another belongs; any change to the ViewModel
  // constructor has to be mirrored here, in create, in get and in newInstance.
  public DeliveryUpdatesViewModel_Factory(Provider<Context> contextProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<TrackingDetailsRepository> trackingDetailsRepositoryProvider,
      Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<FeatureToggleRepository> featureToggleRepositoryProvider,
      Provider<LiveTrackingRepository> liveTrackingRepositoryProvider,
      Provider<TrackingCommonRepository> trackingCommonRepositoryProvider,
      Provider<SysaLorCache> sysaLorCacheProvider,
      Provider<SysaLorLocationCache> sysaLorLocationCacheProvider,
      Provider<SenderInfoCache> senderInfoCacheProvider,
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<LiveTrackingMapStateHolder> liveTrackingMapStateHolderProvider,
      Provider<ChatStatusRepository> chatStatusRepositoryProvider,
      Provider<SupportChatRepository> supportChatRepositoryProvider,
      Provider<CustomsPaymentCache> customsPaymentCacheProvider,
      Provider<DefaultEtaStringCache> defaultEtaStringCacheProvider,
      Provider<JalleVanConfigRepository> jalleVanConfigRepositoryProvider,
      Provider<SendingTypeCache> sendingTypeCacheProvider,
      Provider<SydatixCredentialsRepository> sydatixCredentialsRepositoryProvider,
      Provider<PickupCodeRepository> pickupCodeRepositoryProvider,
      Provider<SysaLorRepository> sysaLorRepositoryProvider) {
    // Assignments only: no provider is called, so building the factory neither creates
    // dependencies nor fails when a binding would throw; such errors surface on the first get.
    this.contextProvider = contextProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.trackingDetailsRepositoryProvider = trackingDetailsRepositoryProvider;
    this.encryptedPreferencesRepositoryProvider = encryptedPreferencesRepositoryProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.featureToggleRepositoryProvider = featureToggleRepositoryProvider;
    this.liveTrackingRepositoryProvider = liveTrackingRepositoryProvider;
    this.trackingCommonRepositoryProvider = trackingCommonRepositoryProvider;
    this.sysaLorCacheProvider = sysaLorCacheProvider;
    this.sysaLorLocationCacheProvider = sysaLorLocationCacheProvider;
    this.senderInfoCacheProvider = senderInfoCacheProvider;
    this.commonPreferencesProvider = commonPreferencesProvider;
    this.liveTrackingMapStateHolderProvider = liveTrackingMapStateHolderProvider;
    this.chatStatusRepositoryProvider = chatStatusRepositoryProvider;
    this.supportChatRepositoryProvider = supportChatRepositoryProvider;
    this.customsPaymentCacheProvider = customsPaymentCacheProvider;
    this.defaultEtaStringCacheProvider = defaultEtaStringCacheProvider;
    this.jalleVanConfigRepositoryProvider = jalleVanConfigRepositoryProvider;
    this.sendingTypeCacheProvider = sendingTypeCacheProvider;
    this.sydatixCredentialsRepositoryProvider = sydatixCredentialsRepositoryProvider;
    this.pickupCodeRepositoryProvider = pickupCodeRepositoryProvider;
    this.sysaLorRepositoryProvider = sysaLorRepositoryProvider;
  }

  // Resolves the providers left to right as listed, then constructs. If one throws, no ViewModel
  // is made but the earlier ones have already run; for example a failure in
  // pickupCodeRepositoryProvider, the twenty-first, comes after twenty successful get calls whose
  // results are discarded.
  @Override
  public DeliveryUpdatesViewModel get() {
    return newInstance(contextProvider.get(), savedStateHandleProvider.get(), trackingDetailsRepositoryProvider.get(), encryptedPreferencesRepositoryProvider.get(), preferencesRepositoryProvider.get(), featureToggleRepositoryProvider.get(), liveTrackingRepositoryProvider.get(), trackingCommonRepositoryProvider.get(), sysaLorCacheProvider.get(), sysaLorLocationCacheProvider.get(), senderInfoCacheProvider.get(), commonPreferencesProvider.get(), liveTrackingMapStateHolderProvider.get(), chatStatusRepositoryProvider.get(), supportChatRepositoryProvider.get(), customsPaymentCacheProvider.get(), defaultEtaStringCacheProvider.get(), jalleVanConfigRepositoryProvider.get(), sendingTypeCacheProvider.get(), sydatixCredentialsRepositoryProvider.get(), pickupCodeRepositoryProvider.get(), sysaLorRepositoryProvider.get());
  }

  // Static twin of the constructor with the same twenty-two providers in the same order; it adds
  // no caching or checks.
  public static DeliveryUpdatesViewModel_Factory create(Provider<Context> contextProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<TrackingDetailsRepository> trackingDetailsRepositoryProvider,
      Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<FeatureToggleRepository> featureToggleRepositoryProvider,
      Provider<LiveTrackingRepository> liveTrackingRepositoryProvider,
      Provider<TrackingCommonRepository> trackingCommonRepositoryProvider,
      Provider<SysaLorCache> sysaLorCacheProvider,
      Provider<SysaLorLocationCache> sysaLorLocationCacheProvider,
      Provider<SenderInfoCache> senderInfoCacheProvider,
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<LiveTrackingMapStateHolder> liveTrackingMapStateHolderProvider,
      Provider<ChatStatusRepository> chatStatusRepositoryProvider,
      Provider<SupportChatRepository> supportChatRepositoryProvider,
      Provider<CustomsPaymentCache> customsPaymentCacheProvider,
      Provider<DefaultEtaStringCache> defaultEtaStringCacheProvider,
      Provider<JalleVanConfigRepository> jalleVanConfigRepositoryProvider,
      Provider<SendingTypeCache> sendingTypeCacheProvider,
      Provider<SydatixCredentialsRepository> sydatixCredentialsRepositoryProvider,
      Provider<PickupCodeRepository> pickupCodeRepositoryProvider,
      Provider<SysaLorRepository> sysaLorRepositoryProvider) {
    // Returns a new factory on every call, unlike the KeyModule provide factory, which hands back
    // one shared instance.
    return new DeliveryUpdatesViewModel_Factory(contextProvider, savedStateHandleProvider, trackingDetailsRepositoryProvider, encryptedPreferencesRepositoryProvider, preferencesRepositoryProvider, featureToggleRepositoryProvider, liveTrackingRepositoryProvider, trackingCommonRepositoryProvider, sysaLorCacheProvider, sysaLorLocationCacheProvider, senderInfoCacheProvider, commonPreferencesProvider, liveTrackingMapStateHolderProvider, chatStatusRepositoryProvider, supportChatRepositoryProvider, customsPaymentCacheProvider, defaultEtaStringCacheProvider, jalleVanConfigRepositoryProvider, sendingTypeCacheProvider, sydatixCredentialsRepositoryProvider, pickupCodeRepositoryProvider, sysaLorRepositoryProvider);
  }

  // Builds from values already resolved, bypassing the providers; get funnels through here, so
  // this is the one place in this class that calls the ViewModel constructor.
  public static DeliveryUpdatesViewModel newInstance(Context context,
      SavedStateHandle savedStateHandle, TrackingDetailsRepository trackingDetailsRepository,
      EncryptedPreferencesRepository encryptedPreferencesRepository,
      PreferencesRepository preferencesRepository,
      FeatureToggleRepository featureToggleRepository,
      LiveTrackingRepository liveTrackingRepository,
      TrackingCommonRepository trackingCommonRepository, SysaLorCache sysaLorCache,
      SysaLorLocationCache sysaLorLocationCache, SenderInfoCache senderInfoCache,
      CommonPreferences commonPreferences, LiveTrackingMapStateHolder liveTrackingMapStateHolder,
      ChatStatusRepository chatStatusRepository, SupportChatRepository supportChatRepository,
      CustomsPaymentCache customsPaymentCache, DefaultEtaStringCache defaultEtaStringCache,
      JalleVanConfigRepository jalleVanConfigRepository, SendingTypeCache sendingTypeCache,
      SydatixCredentialsRepository sydatixCredentialsRepository,
      PickupCodeRepository pickupCodeRepository, SysaLorRepository sysaLorRepository) {
    // Passes every argument unchanged and in order; nothing is null-checked here, so a null value
    // reaches the ViewModel constructor as given.
    return new DeliveryUpdatesViewModel(context, savedStateHandle, trackingDetailsRepository, encryptedPreferencesRepository, preferencesRepository, featureToggleRepository, liveTrackingRepository, trackingCommonRepository, sysaLorCache, sysaLorLocationCache, senderInfoCache, commonPreferences, liveTrackingMapStateHolder, chatStatusRepository, supportChatRepository, customsPaymentCache, defaultEtaStringCache, jalleVanConfigRepository, sendingTypeCache, sydatixCredentialsRepository, pickupCodeRepository, sysaLorRepository);
  }
}
