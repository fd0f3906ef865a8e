/*
 * Fills the five injected fields of a SettingsFragment from providers given at construction. Each
 * injectMembers call pulls one value from each provider and passes it to the matching static
 * setter. Each setter writes straight to the fragment's field and can also be called on its own.
 * The order is navigator, locale helper, common preferences, preferences repository and process
 * handler, so a provider that throws leaves the later fields unset.
 */
package com.zendeno.profile.settings;

import com.melsanor.apputils.common.util.LocaleHelper;
import com.zendeno.Navigator;
import com.zendeno.common.preferences.PreferencesRepository;
import com.zendeno.preferences.CommonPreferences;
import com.zendeno.utils.ProcessHandler;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment> {
  /**
   * Providers are stored unresolved, so every injectMembers call asks them again; whether the
   * value is new or shared depends on each binding's scope.
   */
  private final Provider<Navigator> navigatorProvider;

  private final Provider<LocaleHelper> localeHelperProvider;

  private final Provider<CommonPreferences> commonPreferencesProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  private final Provider<ProcessHandler> processHandlerProvider;

  public SettingsFragment_MembersInjector(Provider<Navigator> navigatorProvider,
      Provider<LocaleHelper> localeHelperProvider,
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<ProcessHandler> processHandlerProvider) {
    this.navigatorProvider = navigatorProvider;
    this.localeHelperProvider = localeHelperProvider;
    this.commonPreferencesProvider = commonPreferencesProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.processHandlerProvider = processHandlerProvider;
  }

  /**
   * Static alternative to the constructor that takes the same arguments in the same order.
   */
  public static MembersInjector<SettingsFragment> create(Provider<Navigator> navigatorProvider,
      Provider<LocaleHelper> localeHelperProvider,
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<ProcessHandler> processHandlerProvider) {
    return new SettingsFragment_MembersInjector(navigatorProvider, localeHelperProvider, commonPreferencesProvider, preferencesRepositoryProvider, processHandlerProvider);
  }

  @Override
  public void injectMembers(SettingsFragment instance) {
    injectNavigator(instance, navigatorProvider.get());
    injectLocaleHelper(instance, localeHelperProvider.get());
    injectCommonPreferences(instance, commonPreferencesProvider.get());
    injectPreferencesRepository(instance, preferencesRepositoryProvider.get());
    injectProcessHandler(instance, processHandlerProvider.get());
  }

  /**
   * Each setter assigns the field named in its InjectedFieldSignature directly, so that field in
   * SettingsFragment must not be private.
   */
  @InjectedFieldSignature("com.zendeno.profile.settings.SettingsFragment.commonPreferences")
  public static void injectCommonPreferences(SettingsFragment instance,
      CommonPreferences commonPreferences) {
    instance.commonPreferences = commonPreferences;
  }

  @InjectedFieldSignature("com.zendeno.profile.settings.SettingsFragment.localeHelper")
  public static void injectLocaleHelper(SettingsFragment instance, LocaleHelper localeHelper) {
    instance.localeHelper = localeHelper;
  }

  @InjectedFieldSignature("com.zendeno.profile.settings.SettingsFragment.navigator")
  public static void injectNavigator(SettingsFragment instance, Navigator navigator) {
    instance.navigator = navigator;
  }

  @InjectedFieldSignature("com.zendeno.profile.settings.SettingsFragment.preferencesRepository")
  public static void injectPreferencesRepository(SettingsFragment instance,
      PreferencesRepository preferencesRepository) {
    instance.preferencesRepository = preferencesRepository;
  }

  @InjectedFieldSignature("com.zendeno.profile.settings.SettingsFragment.processHandler")
  public static void injectProcessHandler(SettingsFragment instance,
      ProcessHandler processHandler) {
    instance.processHandler = processHandler;
  }
}
