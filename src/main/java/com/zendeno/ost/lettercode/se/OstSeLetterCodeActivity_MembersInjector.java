/*
 * Fills the injected fields of an OstSeLetterCodeActivity. injectMembers reads a Navigator and a
 * CommonPreferences from the providers given at construction and writes them into the activity's
 * navigator and commonPreferences fields through the static setters.
 */
package com.zendeno.ost.lettercode.se;

import com.zendeno.Navigator;
import com.zendeno.preferences.CommonPreferences;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class OstSeLetterCodeActivity_MembersInjector implements MembersInjector<OstSeLetterCodeActivity> {
  private final Provider<Navigator> navigatorProvider;

  private final Provider<CommonPreferences> commonPreferencesProvider;

  public OstSeLetterCodeActivity_MembersInjector(Provider<Navigator> navigatorProvider,
      Provider<CommonPreferences> commonPreferencesProvider) {
    this.navigatorProvider = navigatorProvider;
    this.commonPreferencesProvider = commonPreferencesProvider;
  }

  public static MembersInjector<OstSeLetterCodeActivity> create(
      Provider<Navigator> navigatorProvider, Provider<CommonPreferences> commonPreferencesProvider) {
    return new OstSeLetterCodeActivity_MembersInjector(navigatorProvider, commonPreferencesProvider);
  }

  @Override
  public void injectMembers(OstSeLetterCodeActivity instance) {
    // navigator is set before commonPreferences, and each provider is read once per injectMembers
    // call.
    injectNavigator(instance, navigatorProvider.get());
    injectCommonPreferences(instance, commonPreferencesProvider.get());
  }

  /**
   * The static setters assign the fields directly, so those fields must be reachable from this
   * package. The setters can also be called on their own when the values are already at hand.
   */
  @InjectedFieldSignature("com.zendeno.ost.lettercode.se.OstSeLetterCodeActivity.navigator")
  public static void injectNavigator(OstSeLetterCodeActivity instance, Navigator navigator) {
    instance.navigator = navigator;
  }

  @InjectedFieldSignature("com.zendeno.ost.lettercode.se.OstSeLetterCodeActivity.commonPreferences")
  public static void injectCommonPreferences(OstSeLetterCodeActivity instance,
      CommonPreferences commonPreferences) {
    instance.commonPreferences = commonPreferences;
  }
}
