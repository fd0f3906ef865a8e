/*
 * Builds OstPerformPaymentPresenterImpl objects. Two providers are stored, and each get() fetches
 * the model and the checkout flow presenter, in that order, and passes them to newInstance(),
 * which calls the presenter's constructor, so every call yields a new presenter.
 */
package com.zendeno.ost.checkoutflow.performpayment.mvp;

import com.zendeno.ost.checkoutflow.mvp.OstCheckoutFlowPresenter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("dagger.hilt.android.scopes.FragmentScoped")
@QualifierMetadata
@DaggerGenerated
public final class OstPerformPaymentPresenterImpl_Factory implements Factory<OstPerformPaymentPresenterImpl> {
  private final Provider<OstPerformPaymentModel> modelProvider;

  private final Provider<OstCheckoutFlowPresenter> checkoutFlowPresenterProvider;

  public OstPerformPaymentPresenterImpl_Factory(Provider<OstPerformPaymentModel> modelProvider,
      Provider<OstCheckoutFlowPresenter> checkoutFlowPresenterProvider) {
    this.modelProvider = modelProvider;
    this.checkoutFlowPresenterProvider = checkoutFlowPresenterProvider;
  }

  @Override
  public OstPerformPaymentPresenterImpl get() {
    // The model is requested before the checkout flow presenter, so an exception from the first
    // provider means the second is never asked.
    return newInstance(modelProvider.get(), checkoutFlowPresenterProvider.get());
  }

  public static OstPerformPaymentPresenterImpl_Factory create(
      Provider<OstPerformPaymentModel> modelProvider,
      Provider<OstCheckoutFlowPresenter> checkoutFlowPresenterProvider) {
    return new OstPerformPaymentPresenterImpl_Factory(modelProvider, checkoutFlowPresenterProvider);
  }

  /**
   * Static path for callers that already hold both objects; no provider is involved.
   */
  public static OstPerformPaymentPresenterImpl newInstance(OstPerformPaymentModel model,
      OstCheckoutFlowPresenter checkoutFlowPresenter) {
    return new OstPerformPaymentPresenterImpl(model, checkoutFlowPresenter);
  }
}
