/*
 * Sets the single commonPreferences field of an OstSeOrderActivity. injectMembers pulls one value
 * from the stored provider and passes it to a static setter, which callers may also use directly.
 */
package com.zendeno.ost.orders;

import com.zendeno.preferences.CommonPreferences;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class OstSeOrderActivity_MembersInjector implements MembersInjector<OstSeOrderActivity> {
  private final Provider<CommonPreferences> commonPreferencesProvider;

  public OstSeOrderActivity_MembersInjector(Provider<CommonPreferences> commonPreferencesProvider) {
    this.commonPreferencesProvider = commonPreferencesProvider;
  }

  public static MembersInjector<OstSeOrderActivity> create(
      Provider<CommonPreferences> commonPreferencesProvider) {
    return new OstSeOrderActivity_MembersInjector(commonPreferencesProvider);
  }

  @Override
  public void injectMembers(OstSeOrderActivity instance) {
    // The provider is read on each injection, not when the injector is created.
    injectCommonPreferences(instance, commonPreferencesProvider.get());
  }

  @InjectedFieldSignature("com.zendeno.ost.orders.OstSeOrderActivity.commonPreferences")
  public static void injectCommonPreferences(OstSeOrderActivity instance,
      CommonPreferences commonPreferences) {
    instance.commonPreferences = commonPreferences;
  }
}
