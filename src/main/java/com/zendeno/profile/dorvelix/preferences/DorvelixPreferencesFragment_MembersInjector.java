/*
 * Fills the two injected fields of a DorvelixPreferencesFragment: a preferences repository and the
 * common preferences. injectMembers pulls one value from each Dagger provider and passes it to a
 * static setter. The setters can also be called directly with ready values. Because the setters
 * write the fields directly from another class, those fields must stay visible within this
 * package.
 */
package com.zendeno.profile.dorvelix.preferences;

import com.zendeno.common.preferences.PreferencesRepository;
import com.zendeno.preferences.CommonPreferences;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DorvelixPreferencesFragment_MembersInjector implements MembersInjector<DorvelixPreferencesFragment> {
  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  private final Provider<CommonPreferences> commonPreferencesProvider;

  public DorvelixPreferencesFragment_MembersInjector(
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<CommonPreferences> commonPreferencesProvider) {
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.commonPreferencesProvider = commonPreferencesProvider;
  }

  public static MembersInjector<DorvelixPreferencesFragment> create(
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<CommonPreferences> commonPreferencesProvider) {
    return new DorvelixPreferencesFragment_MembersInjector(preferencesRepositoryProvider, commonPreferencesProvider);
  }

  @Override
  public void injectMembers(DorvelixPreferencesFragment instance) {
    // Each call asks both providers again, so whether the fragment shares an object with others
    // depends on how each provider is scoped. The repository is set before the common preferences.
    injectPreferencesRepository(instance, preferencesRepositoryProvider.get());
    injectCommonPreferences(instance, commonPreferencesProvider.get());
  }

  @InjectedFieldSignature("com.zendeno.profile.dorvelix.preferences.DorvelixPreferencesFragment.preferencesRepository")
  public static void injectPreferencesRepository(DorvelixPreferencesFragment instance,
      PreferencesRepository preferencesRepository) {
    // This is a plain assignment, so a second injection replaces any reference already stored.
    instance.preferencesRepository = preferencesRepository;
  }

  @InjectedFieldSignature("com.zendeno.profile.dorvelix.preferences.DorvelixPreferencesFragment.commonPreferences")
  public static void injectCommonPreferences(DorvelixPreferencesFragment instance,
      CommonPreferences commonPreferences) {
    instance.commonPreferences = commonPreferences;
  }
}
