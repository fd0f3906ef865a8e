/*
 * Builds SettingsViewModel instances from four providers. get resolves each provider in turn, in
 * the order preferences repository, common preferences, remote config repository and locale
 * helper. It passes the values to newInstance, which calls the constructor with them in that
 * order. create and the constructor only store the providers. Since the providers are resolved
 * inside get, each call returns a new view model, while the dependencies follow their own scopes.
 */
package com.zendeno.profile.settings;

import com.melsanor.apputils.common.util.LocaleHelper;
import com.zendeno.common.preferences.PreferencesRepository;
import com.zendeno.jsoncache.remoteconfig.firebase.RemoteConfigRepository;
import com.zendeno.preferences.CommonPreferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class SettingsViewModel_Factory implements Factory<SettingsViewModel> {
  /**
   * Held unresolved, so no dependency is created until get runs.
   */
  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  private final Provider<CommonPreferences> commonPreferencesProvider;

  private final Provider<RemoteConfigRepository> remoteConfigRepositoryProvider;

  private final Provider<LocaleHelper> localeHelperProvider;

  public SettingsViewModel_Factory(Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<RemoteConfigRepository> remoteConfigRepositoryProvider,
      Provider<LocaleHelper> localeHelperProvider) {
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.commonPreferencesProvider = commonPreferencesProvider;
    this.remoteConfigRepositoryProvider = remoteConfigRepositoryProvider;
    this.localeHelperProvider = localeHelperProvider;
  }

  @Override
  public SettingsViewModel get() {
    return newInstance(preferencesRepositoryProvider.get(), commonPreferencesProvider.get(), remoteConfigRepositoryProvider.get(), localeHelperProvider.get());
  }

  public static SettingsViewModel_Factory create(
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<RemoteConfigRepository> remoteConfigRepositoryProvider,
      Provider<LocaleHelper> localeHelperProvider) {
    return new SettingsViewModel_Factory(preferencesRepositoryProvider, commonPreferencesProvider, remoteConfigRepositoryProvider, localeHelperProvider);
  }

  /**
   * Lets a caller that already holds the four dependencies build the view model without providers;
   * the argument order must match the SettingsViewModel constructor.
   */
  public static SettingsViewModel newInstance(PreferencesRepository preferencesRepository,
      CommonPreferences commonPreferences, RemoteConfigRepository remoteConfigRepository,
      LocaleHelper localeHelper) {
    return new SettingsViewModel(preferencesRepository, commonPreferences, remoteConfigRepository, localeHelper);
  }
}
