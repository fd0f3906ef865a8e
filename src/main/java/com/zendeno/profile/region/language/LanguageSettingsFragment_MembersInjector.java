/*
 * Fills the two injectable fields of LanguageSettingsFragment from providers. The constructor or
 * create() captures the providers. injectMembers() takes one value from each and assigns it
 * through the static per-field setters, which can also be called on their own. Values are fetched
 * on every injection, so whether instances are shared depends on the providers' bindings.
 */
package com.zendeno.profile.region.language;

import com.zendeno.common.preferences.PreferencesRepository;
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
    "rawtypes"
})
public final class LanguageSettingsFragment_MembersInjector implements MembersInjector<LanguageSettingsFragment> {
  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  private final Provider<CommonPreferences> commonPreferencesProvider;

  public LanguageSettingsFragment_MembersInjector(
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<CommonPreferences> commonPreferencesProvider) {
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.commonPreferencesProvider = commonPreferencesProvider;
  }

  public static MembersInjector<LanguageSettingsFragment> create(
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<CommonPreferences> commonPreferencesProvider) {
    return new LanguageSettingsFragment_MembersInjector(preferencesRepositoryProvider, commonPreferencesProvider);
  }

  @Override
  public void injectMembers(LanguageSettingsFragment instance) {
    // The repository is set before the common preferences. Each provider is asked again on every
    // call, so injecting the same instance twice fetches twice.
    injectPreferencesRepository(instance, preferencesRepositoryProvider.get());
    injectCommonPreferences(instance, commonPreferencesProvider.get());
  }

  @InjectedFieldSignature("com.zendeno.profile.region.language.LanguageSettingsFragment.commonPreferences")
  public static void injectCommonPreferences(LanguageSettingsFragment instance,
      CommonPreferences commonPreferences) {
    // A plain field write, which needs the field visible from this package. Both classes sit in
    // the same package.
    instance.commonPreferences = commonPreferences;
  }

  @InjectedFieldSignature("com.zendeno.profile.region.language.LanguageSettingsFragment.preferencesRepository")
  public static void injectPreferencesRepository(LanguageSettingsFragment instance,
      PreferencesRepository preferencesRepository) {
    instance.preferencesRepository = preferencesRepository;
  }
}
