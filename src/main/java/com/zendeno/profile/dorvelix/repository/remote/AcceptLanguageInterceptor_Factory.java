/*
 * Builds AcceptLanguageInterceptor from CommonPreferences and a LocaleHelper, fetching both from
 * their providers each time get() is called. No scope is recorded, so every call yields a new
 * interceptor unless the component caches it.
 */
package com.zendeno.profile.dorvelix.repository.remote;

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
public final class AcceptLanguageInterceptor_Factory implements Factory<AcceptLanguageInterceptor> {
  private final Provider<CommonPreferences> commonPreferencesProvider;

  private final Provider<LocaleHelper> localeHelperProvider;

  public AcceptLanguageInterceptor_Factory(
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<LocaleHelper> localeHelperProvider) {
    this.commonPreferencesProvider = commonPreferencesProvider;
    this.localeHelperProvider = localeHelperProvider;
  }

  @Override
  public AcceptLanguageInterceptor get() {
    // Common preferences are resolved before the locale helper because Java evaluates arguments
    // left to right.
    return newInstance(commonPreferencesProvider.get(), localeHelperProvider.get());
  }

  public static AcceptLanguageInterceptor_Factory create(
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<LocaleHelper> localeHelperProvider) {
    return new AcceptLanguageInterceptor_Factory(commonPreferencesProvider, localeHelperProvider);
  }

  /**
   * Direct construction path for component code. Its parameters must follow the
   * AcceptLanguageInterceptor constructor order.
   */
  public static AcceptLanguageInterceptor newInstance(CommonPreferences commonPreferences,
      LocaleHelper localeHelper) {
    return new AcceptLanguageInterceptor(commonPreferences, localeHelper);
  }
}
