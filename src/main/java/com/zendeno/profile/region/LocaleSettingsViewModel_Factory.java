/*
 * Builds LocaleSettingsViewModel from five dependency providers. The providers are stored at
 * construction, and each get call pulls one value from every provider and passes them to
 * newInstance. newInstance calls the ViewModel's constructor directly, so other code can also use
 * it with values it already holds.
 */
package com.zendeno.profile.region;

import com.melsanor.apputils.common.util.LocaleHelper;
import com.zendeno.common.preferences.PreferencesRepository;
import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository;
import com.zendeno.jsoncache.remoteconfig.firebase.FeatureToggleRepository;
import com.zendeno.preferences.CommonPreferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LocaleSettingsViewModel_Factory implements Factory<LocaleSettingsViewModel> {
  /**
   * Supplies the ViewModel's first constructor argument. The other four providers follow in
   * constructor order.
   */
  private final Provider<CommonPreferences> preferencesProvider;

  private final Provider<LocaleHelper> localeHelperProvider;

  private final Provider<FeatureToggleRepository> featureToggleRepositoryProvider;

  private final Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  public LocaleSettingsViewModel_Factory(Provider<CommonPreferences> preferencesProvider,
      Provider<LocaleHelper> localeHelperProvider,
      Provider<FeatureToggleRepository> featureToggleRepositoryProvider,
      Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider) {
    this.preferencesProvider = preferencesProvider;
    this.localeHelperProvider = localeHelperProvider;
    this.featureToggleRepositoryProvider = featureToggleRepositoryProvider;
    this.encryptedPreferencesRepositoryProvider = encryptedPreferencesRepositoryProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
  }

  @Override
  public LocaleSettingsViewModel get() {
    // Calls every provider once per get, in parameter order. Unscoped providers therefore give
    // each new ViewModel its own instances. If any provider throws, no ViewModel is built.
    return newInstance(preferencesProvider.get(), localeHelperProvider.get(), featureToggleRepositoryProvider.get(), encryptedPreferencesRepositoryProvider.get(), preferencesRepositoryProvider.get());
  }

  /**
   * Static equivalent of the constructor. Passing providers in the wrong order fails to compile
   * only where the types differ, so the order must match the parameter list.
   */
  public static LocaleSettingsViewModel_Factory create(
      Provider<CommonPreferences> preferencesProvider,
      Provider<LocaleHelper> localeHelperProvider,
      Provider<FeatureToggleRepository> featureToggleRepositoryProvider,
      Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider) {
    return new LocaleSettingsViewModel_Factory(preferencesProvider, localeHelperProvider, featureToggleRepositoryProvider, encryptedPreferencesRepositoryProvider, preferencesRepositoryProvider);
  }

  public static LocaleSettingsViewModel newInstance(CommonPreferences preferences,
      LocaleHelper localeHelper, FeatureToggleRepository featureToggleRepository,
      EncryptedPreferencesRepository encryptedPreferencesRepository,
      PreferencesRepository preferencesRepository) {
    // Arguments are passed unchanged and in the same order as the ViewModel's constructor
    // parameters.
    return new LocaleSettingsViewModel(preferences, localeHelper, featureToggleRepository, encryptedPreferencesRepository, preferencesRepository);
  }
}
