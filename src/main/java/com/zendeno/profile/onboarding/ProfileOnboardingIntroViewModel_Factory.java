/*
 * Creates ProfileOnboardingIntroViewModel instances from four dependencies: a CoroutineScope,
 * PreferencesRepository, FeatureToggleRepository and CommonPreferences. get() pulls one value from
 * each provider and passes them in constructor order to newInstance, which calls the constructor.
 * create and the public constructor take the same four providers in the same order.
 */
package com.zendeno.profile.onboarding;

import com.zendeno.common.preferences.PreferencesRepository;
import com.zendeno.jsoncache.remoteconfig.firebase.FeatureToggleRepository;
import com.zendeno.preferences.CommonPreferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

/**
 * No scope is recorded, so nothing is cached and every get() yields a new view model. The
 * qualifier entry shows that one constructor dependency is bound under
 * com.zendeno.dagger.ApplicationScope.
 */
@ScopeMetadata
@QualifierMetadata("com.zendeno.dagger.ApplicationScope")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class ProfileOnboardingIntroViewModel_Factory implements Factory<ProfileOnboardingIntroViewModel> {
  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  private final Provider<FeatureToggleRepository> featureToggleRepositoryProvider;

  private final Provider<CommonPreferences> commonPreferencesProvider;

  public ProfileOnboardingIntroViewModel_Factory(Provider<CoroutineScope> scopeProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<FeatureToggleRepository> featureToggleRepositoryProvider,
      Provider<CommonPreferences> commonPreferencesProvider) {
    this.scopeProvider = scopeProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.featureToggleRepositoryProvider = featureToggleRepositoryProvider;
    this.commonPreferencesProvider = commonPreferencesProvider;
  }

  @Override
  public ProfileOnboardingIntroViewModel get() {
    // Each call fetches all four dependencies again. They are fetched left to right, so a failure
    // in one provider skips the providers after it and no view model is built.
    return newInstance(scopeProvider.get(), preferencesRepositoryProvider.get(), featureToggleRepositoryProvider.get(), commonPreferencesProvider.get());
  }

  public static ProfileOnboardingIntroViewModel_Factory create(
      Provider<CoroutineScope> scopeProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<FeatureToggleRepository> featureToggleRepositoryProvider,
      Provider<CommonPreferences> commonPreferencesProvider) {
    return new ProfileOnboardingIntroViewModel_Factory(scopeProvider, preferencesRepositoryProvider, featureToggleRepositoryProvider, commonPreferencesProvider);
  }

  // Takes ready-made dependencies, for callers that already hold them; the argument order must
  // match the view model constructor.
  public static ProfileOnboardingIntroViewModel newInstance(CoroutineScope scope,
      PreferencesRepository preferencesRepository,
      FeatureToggleRepository featureToggleRepository, CommonPreferences commonPreferences) {
    return new ProfileOnboardingIntroViewModel(scope, preferencesRepository, featureToggleRepository, commonPreferences);
  }
}
