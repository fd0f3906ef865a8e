/*
 * Fills the navigator and commonPreferences fields of CompleteProfileOnboardingActivity. The
 * constructor or create stores two providers, and injectMembers then asks each provider for a
 * value at injection time and passes it to a static setter that writes the field directly. The
 * fields must therefore be non-private and reachable from this package.
 */
package com.zendeno.profile.onboarding.completeprofile;

import com.zendeno.Navigator;
import com.zendeno.preferences.CommonPreferences;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class CompleteProfileOnboardingActivity_MembersInjector implements MembersInjector<CompleteProfileOnboardingActivity> {
  /**
   * Providers are kept, not values, so nothing is fetched until injectMembers runs.
   */
  private final Provider<Navigator> navigatorProvider;

  private final Provider<CommonPreferences> commonPreferencesProvider;

  public CompleteProfileOnboardingActivity_MembersInjector(Provider<Navigator> navigatorProvider,
      Provider<CommonPreferences> commonPreferencesProvider) {
    this.navigatorProvider = navigatorProvider;
    this.commonPreferencesProvider = commonPreferencesProvider;
  }

  public static MembersInjector<CompleteProfileOnboardingActivity> create(
      Provider<Navigator> navigatorProvider, Provider<CommonPreferences> commonPreferencesProvider) {
    return new CompleteProfileOnboardingActivity_MembersInjector(navigatorProvider, commonPreferencesProvider);
  }

  @Override
  public void injectMembers(CompleteProfileOnboardingActivity instance) {
    // Navigator is set before preferences, and each get runs at this moment, so a scoped provider
    // may hand back a shared instance while an unscoped one builds a new one.
    injectNavigator(instance, navigatorProvider.get());
    injectCommonPreferences(instance, commonPreferencesProvider.get());
  }

  /**
   * Static, so a caller can set this single field without an injector instance; the annotation
   * string names the field that is written.
   */
  @InjectedFieldSignature("com.zendeno.profile.onboarding.completeprofile.CompleteProfileOnboardingActivity.commonPreferences")
  public static void injectCommonPreferences(CompleteProfileOnboardingActivity instance,
      CommonPreferences commonPreferences) {
    instance.commonPreferences = commonPreferences;
  }

  @InjectedFieldSignature("com.zendeno.profile.onboarding.completeprofile.CompleteProfileOnboardingActivity.navigator")
  public static void injectNavigator(CompleteProfileOnboardingActivity instance,
      Navigator navigator) {
    // Plain field write with no null check, so a null from the provider leaves the field null.
    instance.navigator = navigator;
  }
}
