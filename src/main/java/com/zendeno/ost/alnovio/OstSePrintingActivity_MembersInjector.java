/*
 * Fills OstSePrintingActivity's injected fields with values from three providers: the state
 * holder, the common preferences and the navigator. The constructor or create() stores the
 * providers. injectMembers() then asks each provider for a value and assigns it through the static
 * per-field setters, which callers can also use on their own.
 */
package com.zendeno.ost.alnovio;

import com.zendeno.Navigator;
import com.zendeno.preferences.CommonPreferences;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class OstSePrintingActivity_MembersInjector implements MembersInjector<OstSePrintingActivity> {
  private final Provider<OstSePrintingStateHolder> stateHolderProvider;

  private final Provider<CommonPreferences> commonPreferencesProvider;

  private final Provider<Navigator> navigatorProvider;

  public OstSePrintingActivity_MembersInjector(Provider<OstSePrintingStateHolder> stateHolderProvider,
      Provider<CommonPreferences> commonPreferencesProvider, Provider<Navigator> navigatorProvider) {
    this.stateHolderProvider = stateHolderProvider;
    this.commonPreferencesProvider = commonPreferencesProvider;
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<OstSePrintingActivity> create(
      Provider<OstSePrintingStateHolder> stateHolderProvider,
      Provider<CommonPreferences> commonPreferencesProvider, Provider<Navigator> navigatorProvider) {
    return new OstSePrintingActivity_MembersInjector(stateHolderProvider, commonPreferencesProvider, navigatorProvider);
  }

  @Override
  public void injectMembers(OstSePrintingActivity instance) {
    // Every provider is asked again on each call, so whether an instance is reused depends on the
    // provider's scope. The fields are set in this fixed order, with the state holder first.
    injectStateHolder(instance, stateHolderProvider.get());
    injectCommonPreferences(instance, commonPreferencesProvider.get());
    injectNavigator(instance, navigatorProvider.get());
  }

  @InjectedFieldSignature("com.zendeno.ost.alnovio.OstSePrintingActivity.stateHolder")
  public static void injectStateHolder(OstSePrintingActivity instance,
      OstSePrintingStateHolder stateHolder) {
    // Assigns the field directly, so the field must be visible from this package, and any earlier
    // value is replaced.
    instance.stateHolder = stateHolder;
  }

  @InjectedFieldSignature("com.zendeno.ost.alnovio.OstSePrintingActivity.commonPreferences")
  public static void injectCommonPreferences(OstSePrintingActivity instance,
      CommonPreferences commonPreferences) {
    instance.commonPreferences = commonPreferences;
  }

  @InjectedFieldSignature("com.zendeno.ost.alnovio.OstSePrintingActivity.navigator")
  public static void injectNavigator(OstSePrintingActivity instance, Navigator navigator) {
    instance.navigator = navigator;
  }
}
