/*
 * Assigns the commonPreferences field of a TrackingOnboardingFragment. injectMembers asks the
 * provider for a value on every call and forwards it to the static injectCommonPreferences, a bare
 * assignment that generated component code can also invoke directly.
 */
package com.zendeno.tutorial.tracking;

import com.zendeno.preferences.CommonPreferences;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class TrackingOnboardingFragment_MembersInjector implements MembersInjector<TrackingOnboardingFragment> {
  private final Provider<CommonPreferences> commonPreferencesProvider;

  public TrackingOnboardingFragment_MembersInjector(
      Provider<CommonPreferences> commonPreferencesProvider) {
    this.commonPreferencesProvider = commonPreferencesProvider;
  }

  public static MembersInjector<TrackingOnboardingFragment> create(
      Provider<CommonPreferences> commonPreferencesProvider) {
    return new TrackingOnboardingFragment_MembersInjector(commonPreferencesProvider);
  }

  @Override
  public void injectMembers(TrackingOnboardingFragment instance) {
    // Nothing is cached here; each injected fragment triggers its own get(), and the binding
    // behind the provider decides whether instances are shared.
    injectCommonPreferences(instance, commonPreferencesProvider.get());
  }

  @InjectedFieldSignature("com.zendeno.tutorial.tracking.TrackingOnboardingFragment.commonPreferences")
  public static void injectCommonPreferences(TrackingOnboardingFragment instance,
      CommonPreferences commonPreferences) {
    instance.commonPreferences = commonPreferences;
  }
}
