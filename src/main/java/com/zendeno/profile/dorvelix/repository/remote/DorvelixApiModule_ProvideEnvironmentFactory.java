/*
 * Derives the DorvelixApiEnvironment from CommonPreferences through
 * DorvelixApiModule.provideEnvironment. The OkHttpClient and Retrofit factories in this package
 * both take this environment as an input.
 */
package com.zendeno.profile.dorvelix.repository.remote;

import com.zendeno.preferences.CommonPreferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The binding is unscoped, so the module method runs again on every get() unless the component
 * caches the result.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DorvelixApiModule_ProvideEnvironmentFactory implements Factory<DorvelixApiEnvironment> {
  private final Provider<CommonPreferences> commonPreferencesProvider;

  public DorvelixApiModule_ProvideEnvironmentFactory(
      Provider<CommonPreferences> commonPreferencesProvider) {
    this.commonPreferencesProvider = commonPreferencesProvider;
  }

  @Override
  public DorvelixApiEnvironment get() {
    return provideEnvironment(commonPreferencesProvider.get());
  }

  public static DorvelixApiModule_ProvideEnvironmentFactory create(
      Provider<CommonPreferences> commonPreferencesProvider) {
    return new DorvelixApiModule_ProvideEnvironmentFactory(commonPreferencesProvider);
  }

  public static DorvelixApiEnvironment provideEnvironment(
      CommonPreferences commonPreferences) {
    // A null from the module method becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(DorvelixApiModule.INSTANCE.provideEnvironment(commonPreferences));
  }
}
