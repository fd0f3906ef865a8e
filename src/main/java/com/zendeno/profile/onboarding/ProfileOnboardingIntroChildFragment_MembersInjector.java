/*
 * Injects a PreferencesRepository into ProfileOnboardingIntroChildFragment. injectMembers asks the
 * provider for a repository and passes it to the static injectPreferencesRepository, which writes
 * the preferencesRepository field directly.
 */
package com.zendeno.profile.onboarding;

import com.zendeno.common.preferences.PreferencesRepository;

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
public final class ProfileOnboardingIntroChildFragment_MembersInjector implements MembersInjector<ProfileOnboardingIntroChildFragment> {
  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  public ProfileOnboardingIntroChildFragment_MembersInjector(
      Provider<PreferencesRepository> preferencesRepositoryProvider) {
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
  }

  public static MembersInjector<ProfileOnboardingIntroChildFragment> create(
      Provider<PreferencesRepository> preferencesRepositoryProvider) {
    return new ProfileOnboardingIntroChildFragment_MembersInjector(preferencesRepositoryProvider);
  }

  @Override
  public void injectMembers(ProfileOnboardingIntroChildFragment instance) {
    // The provider is queried on each injection, so whether fragments share one repository depends
    // on how that binding is scoped.
    injectPreferencesRepository(instance, preferencesRepositoryProvider.get());
  }

  @InjectedFieldSignature("com.zendeno.profile.onboarding.ProfileOnboardingIntroChildFragment.preferencesRepository")
  public static void injectPreferencesRepository(ProfileOnboardingIntroChildFragment instance,
      PreferencesRepository preferencesRepository) {
    // Assigned without any check, so a null from the provider ends up in the field. The field must
    // not be private, because this class writes it from the same package.
    instance.preferencesRepository = preferencesRepository;
  }
}
