/*
 * Builds LanguageSettingsViewModel by taking a CommonPreferences, a LocaleChangeHandler and a
 * LocaleHelper from their providers and passing them to its constructor. get() resolves the
 * providers at call time, so each call yields a new view model. newInstance() does the same
 * construction from values already in hand. The scope metadata is empty, so nothing is cached
 * here.
 */
package com.zendeno.profile.region.language;

import com.melsanor.apputils.common.util.LocaleHelper;
import com.zendeno.preferences.CommonPreferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LanguageSettingsViewModel_Factory implements Factory<LanguageSettingsViewModel> {
  private final Provider<CommonPreferences> commonPreferencesProvider;

  private final Provider<LocaleChangeHandler> localeChangeHandlerProvider;

  private final Provider<LocaleHelper> localeHelperProvider;

  public LanguageSettingsViewModel_Factory(Provider<CommonPreferences> commonPreferencesProvider,
      Provider<LocaleChangeHandler> localeChangeHandlerProvider,
      Provider<LocaleHelper> localeHelperProvider) {
    this.commonPreferencesProvider = commonPreferencesProvider;
    this.localeChangeHandlerProvider = localeChangeHandlerProvider;
    this.localeHelperProvider = localeHelperProvider;
  }

  @Override
  public LanguageSettingsViewModel get() {
    // Providers are read left to right in constructor-argument order. If one throws, construction
    // stops before the view model exists.
    return newInstance(commonPreferencesProvider.get(), localeChangeHandlerProvider.get(), localeHelperProvider.get());
  }

  public static LanguageSettingsViewModel_Factory create(
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<LocaleChangeHandler> localeChangeHandlerProvider,
      Provider<LocaleHelper> localeHelperProvider) {
    return new LanguageSettingsViewModel_Factory(commonPreferencesProvider, localeChangeHandlerProvider, localeHelperProvider);
  }

  public static LanguageSettingsViewModel newInstance(CommonPreferences commonPreferences,
      LocaleChangeHandler localeChangeHandler, LocaleHelper localeHelper) {
    return new LanguageSettingsViewModel(commonPreferences, localeChangeHandler, localeHelper);
  }
}
