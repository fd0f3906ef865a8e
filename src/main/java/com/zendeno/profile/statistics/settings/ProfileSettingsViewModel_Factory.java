/*
 * Builds ProfileSettingsViewModel objects from twelve dependency providers. The constructor and
 * create store the providers untouched. get requests one instance from each provider, in
 * declaration order, and hands all twelve to newInstance, which forwards them by position to the
 * view model's constructor. Nothing is cached, so every get call yields a separate view model with
 * freshly requested dependencies, and its lifetime is left to the caller.
 */
package com.zendeno.profile.statistics.settings;

import com.zendeno.common.preferences.PreferencesRepository;
import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository;
import com.zendeno.inappmessaging.InAppMessagingRepository;
import com.zendeno.jsoncache.remoteconfig.DeliveryToCache;
import com.zendeno.jsoncache.remoteconfig.firebase.FeatureToggleRepository;
import com.zendeno.preferences.CommonPreferences;
import com.zendeno.profile.LevelUpRepository;
import com.zendeno.profile.dorvelix.preferences.domain.IsDorvelixEnabledUseCase;
import com.zendeno.profile.dorvelix.repository.DorvelixRepository;
import com.zendeno.profile.registerdelegate.repository.IamDelegateRepository;
import com.zendeno.profile.statistics.repository.ProfileStatisticsRepository;
import com.zendeno.profile.userpreferences.TalsaVikRemoteConfigRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * An empty ScopeMetadata means the view model is unscoped, and the factory gives no reuse across
 * calls.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ProfileSettingsViewModel_Factory implements Factory<ProfileSettingsViewModel> {
  // Each provider is held unresolved, so constructing the factory requests none of the twelve
  // dependencies; a failure to build one surfaces only when get is called.
  private final Provider<CommonPreferences> commonPreferencesProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  private final Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider;

  // DeliveryToCache is also taken by the overview model and statistics database manager factories;
  // here it goes straight to the view model.
  private final Provider<DeliveryToCache> deliveryToCacheProvider;

  private final Provider<ProfileStatisticsRepository> profileStatisticsRepositoryProvider;

  private final Provider<IamDelegateRepository> iamDelegateRepositoryProvider;

  private final Provider<FeatureToggleRepository> featureToggleRepositoryProvider;

  private final Provider<DorvelixRepository> dorvelixRepositoryProvider;

  // IsDorvelixEnabledUseCase is injected as a separate argument next to DorvelixRepository and is
  // not derived from it here.
  private final Provider<IsDorvelixEnabledUseCase> isDorvelixEnabledUseCaseProvider;

  private final Provider<InAppMessagingRepository> inAppMessagingRepositoryProvider;

  private final Provider<TalsaVikRemoteConfigRepository> talsaVikRemoteConfigRepositoryProvider;

  private final Provider<LevelUpRepository> levelUpRepositoryProvider;

  // Fields are assigned one to one with no null checks, so a null provider is only noticed when
  // get dereferences it.
  public ProfileSettingsViewModel_Factory(Provider<CommonPreferences> commonPreferencesProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider,
      Provider<DeliveryToCache> deliveryToCacheProvider,
      Provider<ProfileStatisticsRepository> profileStatisticsRepositoryProvider,
      Provider<IamDelegateRepository> iamDelegateRepositoryProvider,
      Provider<FeatureToggleRepository> featureToggleRepositoryProvider,
      Provider<DorvelixRepository> dorvelixRepositoryProvider,
      Provider<IsDorvelixEnabledUseCase> isDorvelixEnabledUseCaseProvider,
      Provider<InAppMessagingRepository> inAppMessagingRepositoryProvider,
      Provider<TalsaVikRemoteConfigRepository> talsaVikRemoteConfigRepositoryProvider,
      Provider<LevelUpRepository> levelUpRepositoryProvider) {
    this.commonPreferencesProvider = commonPreferencesProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.encryptedPreferencesRepositoryProvider = encryptedPreferencesRepositoryProvider;
    this.deliveryToCacheProvider = deliveryToCacheProvider;
    this.profileStatisticsRepositoryProvider = profileStatisticsRepositoryProvider;
    this.iamDelegateRepositoryProvider = iamDelegateRepositoryProvider;
    this.featureToggleRepositoryProvider = featureToggleRepositoryProvider;
    this.dorvelixRepositoryProvider = dorvelixRepositoryProvider;
    this.isDorvelixEnabledUseCaseProvider = isDorvelixEnabledUseCaseProvider;
    this.inAppMessagingRepositoryProvider = inAppMessagingRepositoryProvider;
    this.talsaVikRemoteConfigRepositoryProvider = talsaVikRemoteConfigRepositoryProvider;
    this.levelUpRepositoryProvider = levelUpRepositoryProvider;
  }

  @Override
  public ProfileSettingsViewModel get() {
    // The twelve provider calls run left to right, so common preferences are requested first and
    // the level-up repository last. An exception from any of them aborts construction, and the
    // instances fetched before it are discarded.
    return newInstance(commonPreferencesProvider.get(), preferencesRepositoryProvider.get(), encryptedPreferencesRepositoryProvider.get(), deliveryToCacheProvider.get(), profileStatisticsRepositoryProvider.get(), iamDelegateRepositoryProvider.get(), featureToggleRepositoryProvider.get(), dorvelixRepositoryProvider.get(), isDorvelixEnabledUseCaseProvider.get(), inAppMessagingRepositoryProvider.get(), talsaVikRemoteConfigRepositoryProvider.get(), levelUpRepositoryProvider.get());
  }

  // Returns a new factory on each call, with the same twelve providers in the same order as the
  // constructor.
  public static ProfileSettingsViewModel_Factory create(
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider,
      Provider<DeliveryToCache> deliveryToCacheProvider,
      Provider<ProfileStatisticsRepository> profileStatisticsRepositoryProvider,
      Provider<IamDelegateRepository> iamDelegateRepositoryProvider,
      Provider<FeatureToggleRepository> featureToggleRepositoryProvider,
      Provider<DorvelixRepository> dorvelixRepositoryProvider,
      Provider<IsDorvelixEnabledUseCase> isDorvelixEnabledUseCaseProvider,
      Provider<InAppMessagingRepository> inAppMessagingRepositoryProvider,
      Provider<TalsaVikRemoteConfigRepository> talsaVikRemoteConfigRepositoryProvider,
      Provider<LevelUpRepository> levelUpRepositoryProvider) {
    return new ProfileSettingsViewModel_Factory(commonPreferencesProvider, preferencesRepositoryProvider, encryptedPreferencesRepositoryProvider, deliveryToCacheProvider, profileStatisticsRepositoryProvider, iamDelegateRepositoryProvider, featureToggleRepositoryProvider, dorvelixRepositoryProvider, isDorvelixEnabledUseCaseProvider, inAppMessagingRepositoryProvider, talsaVikRemoteConfigRepositoryProvider, levelUpRepositoryProvider);
  }

  // Builds the view model directly from ready instances without any providers; the arguments are
  // not checked here.
  public static ProfileSettingsViewModel newInstance(CommonPreferences commonPreferences,
      PreferencesRepository preferencesRepository,
      EncryptedPreferencesRepository encryptedPreferencesRepository,
      DeliveryToCache deliveryToCache,
      ProfileStatisticsRepository profileStatisticsRepository,
      IamDelegateRepository iamDelegateRepository,
      FeatureToggleRepository featureToggleRepository,
      DorvelixRepository dorvelixRepository,
      IsDorvelixEnabledUseCase isDorvelixEnabledUseCase,
      InAppMessagingRepository inAppMessagingRepository,
      TalsaVikRemoteConfigRepository talsaVikRemoteConfigRepository,
      LevelUpRepository levelUpRepository) {
    // The argument order must stay aligned with ProfileSettingsViewModel's constructor parameters,
    // since the values are forwarded by position. Adding a dependency means extending the fields,
    // both factory entry points, get and this call together.
    return new ProfileSettingsViewModel(commonPreferences, preferencesRepository, encryptedPreferencesRepository, deliveryToCache, profileStatisticsRepository, iamDelegateRepository, featureToggleRepository, dorvelixRepository, isDorvelixEnabledUseCase, inAppMessagingRepository, talsaVikRemoteConfigRepository, levelUpRepository);
  }
}
