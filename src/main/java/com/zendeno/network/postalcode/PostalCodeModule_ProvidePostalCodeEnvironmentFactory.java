/*
 * Derives a PostalCodeApiEnvironment from CommonPreferences by delegating to PostalCodeModule's
 * singleton instance. On every get(), preferences are re-read from their provider and the module
 * method is called again. Any reuse of the result comes from the singleton scope applied around
 * this factory, not from this class.
 */
package com.zendeno.network.postalcode;

import com.zendeno.preferences.CommonPreferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class PostalCodeModule_ProvidePostalCodeEnvironmentFactory implements Factory<PostalCodeApiEnvironment> {
  private final Provider<CommonPreferences> preferencesProvider;

  public PostalCodeModule_ProvidePostalCodeEnvironmentFactory(
      Provider<CommonPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public PostalCodeApiEnvironment get() {
    return providePostalCodeEnvironment(preferencesProvider.get());
  }

  public static PostalCodeModule_ProvidePostalCodeEnvironmentFactory create(
      Provider<CommonPreferences> preferencesProvider) {
    return new PostalCodeModule_ProvidePostalCodeEnvironmentFactory(preferencesProvider);
  }

  public static PostalCodeApiEnvironment providePostalCodeEnvironment(CommonPreferences preferences) {
    // checkNotNullFromProvides turns a null return from the module method into a
    // NullPointerException, so the client and Retrofit factories that take this environment type
    // never see null.
    return Preconditions.checkNotNullFromProvides(PostalCodeModule.INSTANCE.providePostalCodeEnvironment(preferences));
  }
}
