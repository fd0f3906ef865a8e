/*
 * Fills the commonPreferences field of a SydaTixTutorialFragment from a provider. injectMembers
 * pulls one value from the provider per call and hands it to the static injectCommonPreferences,
 * which other generated code may also call directly with a value it already holds.
 */
package com.zendeno.tutorial.sydatix;

import com.zendeno.preferences.CommonPreferences;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class SydaTixTutorialFragment_MembersInjector implements MembersInjector<SydaTixTutorialFragment> {
  private final Provider<CommonPreferences> commonPreferencesProvider;

  public SydaTixTutorialFragment_MembersInjector(Provider<CommonPreferences> commonPreferencesProvider) {
    this.commonPreferencesProvider = commonPreferencesProvider;
  }

  public static MembersInjector<SydaTixTutorialFragment> create(
      Provider<CommonPreferences> commonPreferencesProvider) {
    return new SydaTixTutorialFragment_MembersInjector(commonPreferencesProvider);
  }

  @Override
  public void injectMembers(SydaTixTutorialFragment instance) {
    // A fresh get() is made for each fragment injected; whether the same instance comes back each
    // time is decided by the binding behind the provider.
    injectCommonPreferences(instance, commonPreferencesProvider.get());
  }

  @InjectedFieldSignature("com.zendeno.tutorial.sydatix.SydaTixTutorialFragment.commonPreferences")
  public static void injectCommonPreferences(SydaTixTutorialFragment instance,
      CommonPreferences commonPreferences) {
    instance.commonPreferences = commonPreferences;
  }
}
