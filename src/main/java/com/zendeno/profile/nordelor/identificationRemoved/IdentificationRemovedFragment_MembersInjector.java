/*
 * Fills IdentificationRemovedFragment's navigator and commonPreferences fields from their
 * providers. Each injectMembers call takes one value from each provider and writes it through the
 * static setters, which can also be called directly with values already in hand.
 */
package com.zendeno.profile.nordelor.identificationRemoved;

import com.zendeno.Navigator;
import com.zendeno.preferences.CommonPreferences;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class IdentificationRemovedFragment_MembersInjector implements MembersInjector<IdentificationRemovedFragment> {
  /**
   * Providers are held instead of values, so every injection calls get again; whether that returns
   * a shared instance depends on how the binding is scoped.
   */
  private final Provider<Navigator> navigatorProvider;

  private final Provider<CommonPreferences> commonPreferencesProvider;

  public IdentificationRemovedFragment_MembersInjector(Provider<Navigator> navigatorProvider,
      Provider<CommonPreferences> commonPreferencesProvider) {
    this.navigatorProvider = navigatorProvider;
    this.commonPreferencesProvider = commonPreferencesProvider;
  }

  public static MembersInjector<IdentificationRemovedFragment> create(
      Provider<Navigator> navigatorProvider, Provider<CommonPreferences> commonPreferencesProvider) {
    return new IdentificationRemovedFragment_MembersInjector(navigatorProvider, commonPreferencesProvider);
  }

  @Override
  public void injectMembers(IdentificationRemovedFragment instance) {
    // Sets navigator first and commonPreferences second. Both fields are assigned directly, so
    // they must stay visible to this package.
    injectNavigator(instance, navigatorProvider.get());
    injectCommonPreferences(instance, commonPreferencesProvider.get());
  }

  @InjectedFieldSignature("com.zendeno.profile.nordelor.identificationRemoved.IdentificationRemovedFragment.navigator")
  public static void injectNavigator(IdentificationRemovedFragment instance, Navigator navigator) {
    instance.navigator = navigator;
  }

  @InjectedFieldSignature("com.zendeno.profile.nordelor.identificationRemoved.IdentificationRemovedFragment.commonPreferences")
  public static void injectCommonPreferences(IdentificationRemovedFragment instance,
      CommonPreferences commonPreferences) {
    instance.commonPreferences = commonPreferences;
  }
}
