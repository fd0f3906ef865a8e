/*
 * Fills two fields of ProfileOnboardingAccountCreatedFragment. injectMembers takes an
 * EncryptedPreferencesRepository and a Navigator from their providers and writes each one through
 * its own static method. Those methods assign the fields directly, so the fields must be reachable
 * from this package. Callers can also use the methods alone to set a single dependency without a
 * provider.
 */
package com.zendeno.profile.onboarding;

import com.zendeno.Navigator;
import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository;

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
public final class ProfileOnboardingAccountCreatedFragment_MembersInjector implements MembersInjector<ProfileOnboardingAccountCreatedFragment> {
  private final Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider;

  private final Provider<Navigator> navigatorProvider;

  public ProfileOnboardingAccountCreatedFragment_MembersInjector(
      Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider,
      Provider<Navigator> navigatorProvider) {
    this.encryptedPreferencesRepositoryProvider = encryptedPreferencesRepositoryProvider;
    this.navigatorProvider = navigatorProvider;
  }

  // Static alias for the constructor, taking the providers in the same order.
  public static MembersInjector<ProfileOnboardingAccountCreatedFragment> create(
      Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider,
      Provider<Navigator> navigatorProvider) {
    return new ProfileOnboardingAccountCreatedFragment_MembersInjector(encryptedPreferencesRepositoryProvider, navigatorProvider);
  }

  @Override
  public void injectMembers(ProfileOnboardingAccountCreatedFragment instance) {
    // Runs in a fixed order, encrypted preferences first and then the navigator. If fetching the
    // first fails, both fields stay unset; if the second fails, only the navigator stays unset.
    injectEncryptedPreferencesRepository(instance, encryptedPreferencesRepositoryProvider.get());
    injectNavigator(instance, navigatorProvider.get());
  }

  @InjectedFieldSignature("com.zendeno.profile.onboarding.ProfileOnboardingAccountCreatedFragment.encryptedPreferencesRepository")
  public static void injectEncryptedPreferencesRepository(
      ProfileOnboardingAccountCreatedFragment instance,
      EncryptedPreferencesRepository encryptedPreferencesRepository) {
    // Plain field write with no null check, so a null from the provider is stored as it is.
    instance.encryptedPreferencesRepository = encryptedPreferencesRepository;
  }

  @InjectedFieldSignature("com.zendeno.profile.onboarding.ProfileOnboardingAccountCreatedFragment.navigator")
  public static void injectNavigator(ProfileOnboardingAccountCreatedFragment instance,
      Navigator navigator) {
    instance.navigator = navigator;
  }
}
