/*
 * Fills the preferences fragment's three fields from providers, one get per field per
 * injectMembers call. The static inject methods write each field directly, so the component can
 * also set fields one at a time without building this class.
 */
package com.zendeno.profile.statistics.settings.preferences;

import com.zendeno.Navigator;
import com.zendeno.common.preferences.PreferencesRepository;
import com.zendeno.preferences.CommonPreferences;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class ProfilePreferencesFragment_MembersInjector implements MembersInjector<ProfilePreferencesFragment> {
  /**
   * Each provider may hand back a shared or a new object depending on its binding's scope. The
   * code here does not assume either.
   */
  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  private final Provider<CommonPreferences> commonPreferencesProvider;

  private final Provider<Navigator> navigatorProvider;

  public ProfilePreferencesFragment_MembersInjector(
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<CommonPreferences> commonPreferencesProvider, Provider<Navigator> navigatorProvider) {
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.commonPreferencesProvider = commonPreferencesProvider;
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<ProfilePreferencesFragment> create(
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<Navigator> navigatorProvider) {
    // Equivalent to the constructor; it exists so callers can build the injector through a static
    // factory.
    return new ProfilePreferencesFragment_MembersInjector(preferencesRepositoryProvider, commonPreferencesProvider, navigatorProvider);
  }

  @Override
  public void injectMembers(
      ProfilePreferencesFragment instance) {
    // Fields are set in this order: repository, common preferences, then navigator. No field
    // depends on another, so the order only matters if a provider has side effects.
    injectPreferencesRepository(instance, preferencesRepositoryProvider.get());
    injectCommonPreferences(instance, commonPreferencesProvider.get());
    injectNavigator(instance, navigatorProvider.get());
  }

  @InjectedFieldSignature("com.zendeno.profile.statistics.settings.preferences.ProfilePreferencesFragment.commonPreferences")
  public static void injectCommonPreferences(ProfilePreferencesFragment instance,
      CommonPreferences commonPreferences) {
    // Writing the field directly from another class requires the fragment's field to be visible to
    // this package, so it must not be private.
    instance.commonPreferences = commonPreferences;
  }

  @InjectedFieldSignature("com.zendeno.profile.statistics.settings.preferences.ProfilePreferencesFragment.navigator")
  public static void injectNavigator(ProfilePreferencesFragment instance, Navigator navigator) {
    instance.navigator = navigator;
  }

  @InjectedFieldSignature("com.zendeno.profile.statistics.settings.preferences.ProfilePreferencesFragment.preferencesRepository")
  public static void injectPreferencesRepository(ProfilePreferencesFragment instance,
      PreferencesRepository preferencesRepository) {
    instance.preferencesRepository = preferencesRepository;
  }
}
