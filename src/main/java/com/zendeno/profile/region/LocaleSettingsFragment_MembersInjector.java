/*
 * Sets LocaleSettingsFragment's navigator field. injectMembers takes one Navigator from the
 * provider passed in at construction and assigns it through injectNavigator.
 */
package com.zendeno.profile.region;

import com.zendeno.Navigator;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class LocaleSettingsFragment_MembersInjector implements MembersInjector<LocaleSettingsFragment> {
  private final Provider<Navigator> navigatorProvider;

  public LocaleSettingsFragment_MembersInjector(Provider<Navigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<LocaleSettingsFragment> create(
      Provider<Navigator> navigatorProvider) {
    return new LocaleSettingsFragment_MembersInjector(navigatorProvider);
  }

  @Override
  public void injectMembers(LocaleSettingsFragment instance) {
    // Each call asks the provider for a value, so how instances are shared depends on that
    // provider's scope.
    injectNavigator(instance, navigatorProvider.get());
  }

  @InjectedFieldSignature("com.zendeno.profile.region.LocaleSettingsFragment.navigator")
  public static void injectNavigator(LocaleSettingsFragment instance, Navigator navigator) {
    // A plain field write, so navigator must not be private or final in LocaleSettingsFragment.
    instance.navigator = navigator;
  }
}
