/*
 * Fills the two injected fields of ZendeNoBottomNavigationBar, commonPreferences and
 * preferencesRepository, by writing to them directly. injectMembers takes one value from each
 * provider and passes it to the matching static setter, and the setters can also be called on
 * their own with ready values. The fields are assigned from outside the class, so they must stay
 * non-private and keep their names, which the InjectedFieldSignature annotations also record.
 */
package com.zendeno.bottomnavigationbar;

import com.zendeno.common.preferences.PreferencesRepository;
import com.zendeno.preferences.CommonPreferences;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class ZendeNoBottomNavigationBar_MembersInjector implements MembersInjector<ZendeNoBottomNavigationBar> {
  private final Provider<CommonPreferences> commonPreferencesProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  public ZendeNoBottomNavigationBar_MembersInjector(
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider) {
    this.commonPreferencesProvider = commonPreferencesProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
  }

  public static MembersInjector<ZendeNoBottomNavigationBar> create(
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider) {
    return new ZendeNoBottomNavigationBar_MembersInjector(commonPreferencesProvider, preferencesRepositoryProvider);
  }

  @Override
  public void injectMembers(ZendeNoBottomNavigationBar instance) {
    // Common preferences are written before the preferences repository, and each provider is
    // queried once per injectMembers call.
    injectCommonPreferences(instance, commonPreferencesProvider.get());
    injectPreferencesRepository(instance, preferencesRepositoryProvider.get());
  }

  @InjectedFieldSignature("com.zendeno.bottomnavigationbar.ZendeNoBottomNavigationBar.commonPreferences")
  public static void injectCommonPreferences(ZendeNoBottomNavigationBar instance,
      CommonPreferences commonPreferences) {
    // There is no null check, so whatever value is passed, including null, is stored as is.
    instance.commonPreferences = commonPreferences;
  }

  @InjectedFieldSignature("com.zendeno.bottomnavigationbar.ZendeNoBottomNavigationBar.preferencesRepository")
  public static void injectPreferencesRepository(ZendeNoBottomNavigationBar instance,
      PreferencesRepository preferencesRepository) {
    instance.preferencesRepository = preferencesRepository;
  }
}
