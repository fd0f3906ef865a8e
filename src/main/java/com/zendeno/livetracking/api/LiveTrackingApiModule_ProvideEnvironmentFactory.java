/*
 * Supplies LiveTrackingApiEnvironment to Dagger by passing the CommonPreferences from
 * preferencesProvider to provideEnvironment on the LiveTrackingApiModule singleton.
 */
package com.zendeno.livetracking.api;

import com.zendeno.preferences.CommonPreferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LiveTrackingApiModule_ProvideEnvironmentFactory implements Factory<LiveTrackingApiEnvironment> {
  private final Provider<CommonPreferences> preferencesProvider;

  public LiveTrackingApiModule_ProvideEnvironmentFactory(
      Provider<CommonPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public LiveTrackingApiEnvironment get() {
    return provideEnvironment(preferencesProvider.get());
  }

  public static LiveTrackingApiModule_ProvideEnvironmentFactory create(
      Provider<CommonPreferences> preferencesProvider) {
    return new LiveTrackingApiModule_ProvideEnvironmentFactory(preferencesProvider);
  }

  // Static so the component can call it directly with preferences it has already resolved, without
  // creating a factory.
  public static LiveTrackingApiEnvironment provideEnvironment(CommonPreferences preferences) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so a
    // missing environment fails here rather than later in the OkHttpClient and Retrofit factories
    // that take it.
    return Preconditions.checkNotNullFromProvides(LiveTrackingApiModule.INSTANCE.provideEnvironment(preferences));
  }
}
