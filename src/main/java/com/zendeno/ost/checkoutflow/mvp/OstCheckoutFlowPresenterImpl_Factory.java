/*
 * Produces OstCheckoutFlowPresenterImpl objects from a coroutine scope, the checkout model and
 * common preferences. get takes one value from each provider and forwards them to newInstance,
 * which calls the constructor. The model provider is typed as the OstCheckoutFlowModel interface,
 * so the component decides which implementation the presenter receives.
 */
package com.zendeno.ost.checkoutflow.mvp;

import com.zendeno.preferences.CommonPreferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

@ScopeMetadata("dagger.hilt.android.scopes.ActivityScoped")
@QualifierMetadata("com.zendeno.dagger.ApplicationScope")
@DaggerGenerated
public final class OstCheckoutFlowPresenterImpl_Factory implements Factory<OstCheckoutFlowPresenterImpl> {
  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<OstCheckoutFlowModel> modelProvider;

  private final Provider<CommonPreferences> preferencesProvider;

  public OstCheckoutFlowPresenterImpl_Factory(Provider<CoroutineScope> scopeProvider,
      Provider<OstCheckoutFlowModel> modelProvider, Provider<CommonPreferences> preferencesProvider) {
    this.scopeProvider = scopeProvider;
    this.modelProvider = modelProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public OstCheckoutFlowPresenterImpl get() {
    // A new presenter comes back on each call, because the activity scope named above is not
    // applied in this class.
    return newInstance(scopeProvider.get(), modelProvider.get(), preferencesProvider.get());
  }

  public static OstCheckoutFlowPresenterImpl_Factory create(Provider<CoroutineScope> scopeProvider,
      Provider<OstCheckoutFlowModel> modelProvider, Provider<CommonPreferences> preferencesProvider) {
    return new OstCheckoutFlowPresenterImpl_Factory(scopeProvider, modelProvider, preferencesProvider);
  }

  public static OstCheckoutFlowPresenterImpl newInstance(CoroutineScope scope,
      OstCheckoutFlowModel model, CommonPreferences preferences) {
    return new OstCheckoutFlowPresenterImpl(scope, model, preferences);
  }
}
