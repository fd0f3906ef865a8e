/*
 * Creates IsDorvelixEnabledUseCase by combining local CommonPreferences with a
 * FeatureToggleRepository from the remote-config package. Both arrive as Providers and are
 * resolved on every get(). They are forwarded through newInstance to the constructor in that
 * order: preferences first, then toggles.
 */
package com.zendeno.profile.dorvelix.preferences.domain;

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
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class IsDorvelixEnabledUseCase_Factory implements Factory<IsDorvelixEnabledUseCase> {
  // Resolved lazily, so building this factory does not yet require CommonPreferences to exist; it
  // is needed only when get() runs.
  private final Provider<CommonPreferences> commonPreferencesProvider;

  private final Provider<FeatureToggleRepository> featureToggleRepositoryProvider;

  public IsDorvelixEnabledUseCase_Factory(
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<FeatureToggleRepository> featureToggleRepositoryProvider) {
    this.commonPreferencesProvider = commonPreferencesProvider;
    this.featureToggleRepositoryProvider = featureToggleRepositoryProvider;
  }

  @Override
  public IsDorvelixEnabledUseCase get() {
    return newInstance(commonPreferencesProvider.get(), featureToggleRepositoryProvider.get());
  }

  public static IsDorvelixEnabledUseCase_Factory create(
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<FeatureToggleRepository> featureToggleRepositoryProvider) {
    return new IsDorvelixEnabledUseCase_Factory(commonPreferencesProvider, featureToggleRepositoryProvider);
  }

  // Static entry point for callers that already hold both objects and want no provider
  // indirection.
  public static IsDorvelixEnabledUseCase newInstance(CommonPreferences commonPreferences,
      FeatureToggleRepository featureToggleRepository) {
    return new IsDorvelixEnabledUseCase(commonPreferences, featureToggleRepository);
  }
}
