/*
 * Populates VersionAndLicenseFragment's preferencesRepository and commonPreferences fields.
 * injectMembers gets one value from each stored provider and assigns it through a static helper,
 * and those helpers can also be called on their own to set one field. Providers are supplied once
 * at construction and read again on each injectMembers call, so each call may receive fresh or
 * shared objects depending on their scoping.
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
public final class VersionAndLicenseFragment_MembersInjector implements MembersInjector<VersionAndLicenseFragment> {
  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  private final Provider<CommonPreferences> commonPreferencesProvider;

  public VersionAndLicenseFragment_MembersInjector(
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<CommonPreferences> commonPreferencesProvider) {
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.commonPreferencesProvider = commonPreferencesProvider;
  }

  public static MembersInjector<VersionAndLicenseFragment> create(
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<CommonPreferences> commonPreferencesProvider) {
    return new VersionAndLicenseFragment_MembersInjector(preferencesRepositoryProvider, commonPreferencesProvider);
  }

  @Override
  public void injectMembers(VersionAndLicenseFragment instance) {
    // The order is fixed: the repository is set before the common preferences. An exception from
    // the second provider leaves only the first field assigned.
    injectPreferencesRepository(instance, preferencesRepositoryProvider.get());
    injectCommonPreferences(instance, commonPreferencesProvider.get());
  }

  /**
   * A direct field write, which requires the field in VersionAndLicenseFragment to be non-private.
   */
  @InjectedFieldSignature("com.zendeno.settings.licenses.VersionAndLicenseFragment.preferencesRepository")
  public static void injectPreferencesRepository(VersionAndLicenseFragment instance,
      PreferencesRepository preferencesRepository) {
    instance.preferencesRepository = preferencesRepository;
  }

  @InjectedFieldSignature("com.zendeno.settings.licenses.VersionAndLicenseFragment.commonPreferences")
  public static void injectCommonPreferences(VersionAndLicenseFragment instance,
      CommonPreferences commonPreferences) {
    instance.commonPreferences = commonPreferences;
  }
}
