/*
 * Creates OstStateRestorationPresenterImpl objects for Dagger from a single
 * OstStateRestorationModel. The component passes in a model provider through create and calls get
 * for each presenter it needs. The fragment scope recorded above is not enforced here, because get
 * returns a new presenter on every call.
 */
package com.zendeno.ost.state.mvp;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("dagger.hilt.android.scopes.FragmentScoped")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class OstStateRestorationPresenterImpl_Factory implements Factory<OstStateRestorationPresenterImpl> {
  // The model is not resolved until get runs, so the presenter receives whatever instance the
  // provider yields at that point.
  private final Provider<OstStateRestorationModel> modelProvider;

  public OstStateRestorationPresenterImpl_Factory(Provider<OstStateRestorationModel> modelProvider) {
    this.modelProvider = modelProvider;
  }

  @Override
  public OstStateRestorationPresenterImpl get() {
    return newInstance(modelProvider.get());
  }

  public static OstStateRestorationPresenterImpl_Factory create(
      Provider<OstStateRestorationModel> modelProvider) {
    return new OstStateRestorationPresenterImpl_Factory(modelProvider);
  }

  // Builds a presenter from a model the caller already has, with no provider involved.
  public static OstStateRestorationPresenterImpl newInstance(OstStateRestorationModel model) {
    return new OstStateRestorationPresenterImpl(model);
  }
}
