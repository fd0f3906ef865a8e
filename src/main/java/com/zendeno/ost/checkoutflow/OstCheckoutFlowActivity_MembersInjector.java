/*
 * Fills the presenter and commonPreferences fields of an OstCheckoutFlowActivity from two
 * providers. create stores the providers, and injectMembers takes one value from each and passes
 * it to a static setter for its field. Each setter can also be called alone to set just that
 * field.
 */
package com.zendeno.ost.checkoutflow;

import com.zendeno.ost.checkoutflow.mvp.OstCheckoutFlowPresenter;
import com.zendeno.preferences.CommonPreferences;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class OstCheckoutFlowActivity_MembersInjector implements MembersInjector<OstCheckoutFlowActivity> {
  private final Provider<OstCheckoutFlowPresenter> presenterProvider;

  private final Provider<CommonPreferences> commonPreferencesProvider;

  public OstCheckoutFlowActivity_MembersInjector(
      Provider<OstCheckoutFlowPresenter> presenterProvider,
      Provider<CommonPreferences> commonPreferencesProvider) {
    this.presenterProvider = presenterProvider;
    this.commonPreferencesProvider = commonPreferencesProvider;
  }

  public static MembersInjector<OstCheckoutFlowActivity> create(
      Provider<OstCheckoutFlowPresenter> presenterProvider,
      Provider<CommonPreferences> commonPreferencesProvider) {
    return new OstCheckoutFlowActivity_MembersInjector(presenterProvider, commonPreferencesProvider);
  }

  @Override
  public void injectMembers(OstCheckoutFlowActivity instance) {
    // The presenter is set before the preferences. Every call to injectMembers asks both providers
    // again, so a second call may replace the fields with new objects unless those providers are
    // scoped.
    injectPresenter(instance, presenterProvider.get());
    injectCommonPreferences(instance, commonPreferencesProvider.get());
  }

  @InjectedFieldSignature("com.zendeno.ost.checkoutflow.OstCheckoutFlowActivity.presenter")
  public static void injectPresenter(OstCheckoutFlowActivity instance,
      OstCheckoutFlowPresenter presenter) {
    // This is a plain field write from another class, so the activity field must stay non-private
    // and in this package.
    instance.presenter = presenter;
  }

  @InjectedFieldSignature("com.zendeno.ost.checkoutflow.OstCheckoutFlowActivity.commonPreferences")
  public static void injectCommonPreferences(OstCheckoutFlowActivity instance,
      CommonPreferences commonPreferences) {
    instance.commonPreferences = commonPreferences;
  }
}
