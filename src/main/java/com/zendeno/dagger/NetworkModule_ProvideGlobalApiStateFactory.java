/*
 * Supplies the GlobalApiState that NetworkModule builds from CommonPreferences.
 * NetworkModule_ProvideIamClientFactory takes a Provider<GlobalApiState>, which the component can
 * satisfy with this factory.
 */
package com.zendeno.dagger;

import com.zendeno.api.GlobalApiState;
import com.zendeno.preferences.CommonPreferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Empty qualifier metadata: neither the parameter nor the result carries a qualifier, so this
 * binds the plain GlobalApiState type.
 */
@ScopeMetadata("javax.inject.Singleton")
@DaggerGenerated
@QualifierMetadata
public final class NetworkModule_ProvideGlobalApiStateFactory implements Factory<GlobalApiState> {
  private final Provider<CommonPreferences> commonPreferencesProvider;

  public NetworkModule_ProvideGlobalApiStateFactory(
      Provider<CommonPreferences> commonPreferencesProvider) {
    this.commonPreferencesProvider = commonPreferencesProvider;
  }

  @Override
  public GlobalApiState get() {
    // CommonPreferences is resolved again on each call; when the component honors the Singleton
    // scope, this runs once.
    return provideGlobalApiState(commonPreferencesProvider.get());
  }

  public static NetworkModule_ProvideGlobalApiStateFactory create(
      Provider<CommonPreferences> commonPreferencesProvider) {
    return new NetworkModule_ProvideGlobalApiStateFactory(commonPreferencesProvider);
  }

  public static GlobalApiState provideGlobalApiState(CommonPreferences commonPreferences) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideGlobalApiState(commonPreferences));
  }
}
