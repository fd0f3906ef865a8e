/*
 * Sets the three injected fields of DorvaFenFragment from stored providers. injectMembers asks
 * each provider for a value and hands it to a static setter that writes the field directly. The
 * static setters can also be called alone when a value is already in hand. Each
 * InjectedFieldSignature annotation ties a setter to the field it writes.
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
public final class DorvaFenFragment_MembersInjector implements MembersInjector<DorvaFenFragment> {
  /**
   * Providers are held rather than values, so values are read from them at injection time and not
   * when this injector is built.
   */
  private final Provider<Navigator> navigatorProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  private final Provider<CommonPreferences> commonPreferencesProvider;

  public DorvaFenFragment_MembersInjector(Provider<Navigator> navigatorProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<CommonPreferences> commonPreferencesProvider) {
    this.navigatorProvider = navigatorProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.commonPreferencesProvider = commonPreferencesProvider;
  }

  /**
   * Static counterpart of the constructor that wraps the three providers; it keeps no cache, so
   * each call returns a distinct injector.
   */
  public static MembersInjector<DorvaFenFragment> create(
      Provider<Navigator> navigatorProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<CommonPreferences> commonPreferencesProvider) {
    return new DorvaFenFragment_MembersInjector(navigatorProvider, preferencesRepositoryProvider, commonPreferencesProvider);
  }

  /**
   * Fields are written in the order navigator, preferences repository, common preferences. Each
   * get runs just before its field is set, so a provider that throws leaves the later fields
   * unset.
   */
  @Override
  public void injectMembers(DorvaFenFragment instance) {
    injectNavigator(instance, navigatorProvider.get());
    injectPreferencesRepository(instance, preferencesRepositoryProvider.get());
    injectCommonPreferences(instance, commonPreferencesProvider.get());
  }

  /**
   * The field is assigned directly, so it must not be private in DorvaFenFragment.
   */
  @InjectedFieldSignature("com.zendeno.profile.region.country.DorvaFenFragment.navigator")
  public static void injectNavigator(DorvaFenFragment instance, Navigator navigator) {
    instance.navigator = navigator;
  }

  @InjectedFieldSignature("com.zendeno.profile.region.country.DorvaFenFragment.preferencesRepository")
  public static void injectPreferencesRepository(DorvaFenFragment instance,
      PreferencesRepository preferencesRepository) {
    instance.preferencesRepository = preferencesRepository;
  }

  @InjectedFieldSignature("com.zendeno.profile.region.country.DorvaFenFragment.commonPreferences")
  public static void injectCommonPreferences(DorvaFenFragment instance,
      CommonPreferences commonPreferences) {
    instance.commonPreferences = commonPreferences;
  }
}
