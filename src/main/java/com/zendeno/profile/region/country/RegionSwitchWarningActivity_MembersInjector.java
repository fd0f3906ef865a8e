/*
 * Sets the three injected fields of RegionSwitchWarningActivity. injectMembers reads a value from
 * each stored provider and passes it to a static setter that assigns the field directly. The
 * setters are static, so a caller with a value in hand can set one field without an injector.
 */
package com.zendeno.profile.region.country;

import com.zendeno.Navigator;
import com.zendeno.common.preferences.PreferencesRepository;
import com.zendeno.preferences.CommonPreferences;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class RegionSwitchWarningActivity_MembersInjector implements MembersInjector<RegionSwitchWarningActivity> {
  /**
   * The providers follow one order: preferences repository, common preferences, then navigator.
   * The constructor and create parameters and the writes in injectMembers all use it.
   */
  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  private final Provider<CommonPreferences> commonPreferencesProvider;

  private final Provider<Navigator> navigatorProvider;

  public RegionSwitchWarningActivity_MembersInjector(
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<Navigator> navigatorProvider) {
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.commonPreferencesProvider = commonPreferencesProvider;
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<RegionSwitchWarningActivity> create(
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<Navigator> navigatorProvider) {
    return new RegionSwitchWarningActivity_MembersInjector(preferencesRepositoryProvider, commonPreferencesProvider, navigatorProvider);
  }

  /**
   * Each get runs just before its field is written, so if a provider throws, the fields after it
   * stay unset.
   */
  @Override
  public void injectMembers(RegionSwitchWarningActivity instance) {
    injectPreferencesRepository(instance, preferencesRepositoryProvider.get());
    injectCommonPreferences(instance, commonPreferencesProvider.get());
    injectNavigator(instance, navigatorProvider.get());
  }

  /**
   * Direct assignment means the target field cannot be private; the annotation names the field
   * that each setter writes.
   */
  @InjectedFieldSignature("com.zendeno.profile.region.country.RegionSwitchWarningActivity.preferencesRepository")
  public static void injectPreferencesRepository(RegionSwitchWarningActivity instance,
      PreferencesRepository preferencesRepository) {
    instance.preferencesRepository = preferencesRepository;
  }

  @InjectedFieldSignature("com.zendeno.profile.region.country.RegionSwitchWarningActivity.commonPreferences")
  public static void injectCommonPreferences(RegionSwitchWarningActivity instance,
      CommonPreferences commonPreferences) {
    instance.commonPreferences = commonPreferences;
  }

  /**
   * As with the other setters, nothing here checks for null, so a null navigator is stored as is.
   */
  @InjectedFieldSignature("com.zendeno.profile.region.country.RegionSwitchWarningActivity.navigator")
  public static void injectNavigator(RegionSwitchWarningActivity instance, Navigator navigator) {
    instance.navigator = navigator;
  }
}
