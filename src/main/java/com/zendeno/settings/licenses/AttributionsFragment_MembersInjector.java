/*
 * Fills AttributionsFragment's two injected fields, preferencesRepository and commonPreferences.
 * injectMembers pulls one value from each provider and assigns it through the matching static
 * helper. Other injection code can also call those helpers to set a single field without building
 * an injector. The providers are fixed at construction and read again on every injectMembers call.
 */
package com.zendeno.settings.licenses;

import com.zendeno.common.preferences.PreferencesRepository;
import com.zendeno.preferences.CommonPreferences;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class AttributionsFragment_MembersInjector implements MembersInjector<AttributionsFragment> {
  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  private final Provider<CommonPreferences> commonPreferencesProvider;

  public AttributionsFragment_MembersInjector(
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<CommonPreferences> commonPreferencesProvider) {
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.commonPreferencesProvider = commonPreferencesProvider;
  }

  public static MembersInjector<AttributionsFragment> create(
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<CommonPreferences> commonPreferencesProvider) {
    return new AttributionsFragment_MembersInjector(preferencesRepositoryProvider, commonPreferencesProvider);
  }

  @Override
  public void injectMembers(AttributionsFragment instance) {
    // Fields are set in order, repository first. If the second provider throws,
    // preferencesRepository is already assigned and commonPreferences is left untouched.
    injectPreferencesRepository(instance, preferencesRepositoryProvider.get());
    injectCommonPreferences(instance, commonPreferencesProvider.get());
  }

  /**
   * Writes the field directly, so the field cannot be private in AttributionsFragment.
   */
  @InjectedFieldSignature("com.zendeno.settings.licenses.AttributionsFragment.preferencesRepository")
  public static void injectPreferencesRepository(AttributionsFragment instance,
      PreferencesRepository preferencesRepository) {
    instance.preferencesRepository = preferencesRepository;
  }

  @InjectedFieldSignature("com.zendeno.settings.licenses.AttributionsFragment.commonPreferences")
  public static void injectCommonPreferences(AttributionsFragment instance,
      CommonPreferences commonPreferences) {
    instance.commonPreferences = commonPreferences;
  }
}
