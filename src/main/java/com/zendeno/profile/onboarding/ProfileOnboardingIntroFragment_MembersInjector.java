/*
 * Fills three fields of ProfileOnboardingIntroFragment: a Navigator, CommonPreferences and a
 * FeatureToggleRepository. injectMembers takes one value from each provider and writes it through
 * the matching static method. Each method assigns one package-visible field directly and can be
 * used on its own to set that field without a provider.
 */
package com.zendeno.profile.onboarding;

import com.zendeno.Navigator;
import com.zendeno.jsoncache.remoteconfig.firebase.FeatureToggleRepository;
import com.zendeno.preferences.CommonPreferences;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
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
public final class ProfileOnboardingIntroFragment_MembersInjector implements MembersInjector<ProfileOnboardingIntroFragment> {
  private final Provider<Navigator> navigatorProvider;

  private final Provider<CommonPreferences> commonPreferencesProvider;

  private final Provider<FeatureToggleRepository> featureToggleRepositoryProvider;

  public ProfileOnboardingIntroFragment_MembersInjector(Provider<Navigator> navigatorProvider,
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<FeatureToggleRepository> featureToggleRepositoryProvider) {
    this.navigatorProvider = navigatorProvider;
    this.commonPreferencesProvider = commonPreferencesProvider;
    this.featureToggleRepositoryProvider = featureToggleRepositoryProvider;
  }

  public static MembersInjector<ProfileOnboardingIntroFragment> create(
      Provider<Navigator> navigatorProvider, Provider<CommonPreferences> commonPreferencesProvider,
      Provider<FeatureToggleRepository> featureToggleRepositoryProvider) {
    // Static alias for the constructor. Its provider order must match the constructor parameters,
    // because both take three distinct provider types in that order.
    return new ProfileOnboardingIntroFragment_MembersInjector(navigatorProvider, commonPreferencesProvider, featureToggleRepositoryProvider);
  }

  @Override
  public void injectMembers(ProfileOnboardingIntroFragment instance) {
    // Injection runs as navigator, common preferences, feature toggles. If a provider throws, the
    // fields before it stay set and the rest are left unset.
    injectNavigator(instance, navigatorProvider.get());
    injectCommonPreferences(instance, commonPreferencesProvider.get());
    injectFeatureToggleRepository(instance, featureToggleRepositoryProvider.get());
  }

  // The order of these static setters has no effect; only the sequence in injectMembers decides
  // which field is written first.
  @InjectedFieldSignature("com.zendeno.profile.onboarding.ProfileOnboardingIntroFragment.commonPreferences")
  public static void injectCommonPreferences(ProfileOnboardingIntroFragment instance,
      CommonPreferences commonPreferences) {
    instance.commonPreferences = commonPreferences;
  }

  @InjectedFieldSignature("com.zendeno.profile.onboarding.ProfileOnboardingIntroFragment.featureToggleRepository")
  public static void injectFeatureToggleRepository(ProfileOnboardingIntroFragment instance,
      FeatureToggleRepository featureToggleRepository) {
    // Direct field write with no null check, so a null value from the provider is stored as it is.
    instance.featureToggleRepository = featureToggleRepository;
  }

  @InjectedFieldSignature("com.zendeno.profile.onboarding.ProfileOnboardingIntroFragment.navigator")
  public static void injectNavigator(ProfileOnboardingIntroFragment instance, Navigator navigator) {
    instance.navigator = navigator;
  }
}
