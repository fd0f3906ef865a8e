/*
 * Creates OstStateRestorationModelImpl objects for Dagger from one OstStateHolder and one
 * OstCheckoutStateHolder. The component calls create once with both providers and then get
 * whenever it needs a model. get caches nothing, so the fragment scope recorded above has to be
 * applied by whatever wraps this factory.
 */
package com.zendeno.ost.state.mvp;

import com.zendeno.ost.checkoutflow.OstCheckoutStateHolder;
import com.zendeno.ost.common.stateholder.OstStateHolder;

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
public final class OstStateRestorationModelImpl_Factory implements Factory<OstStateRestorationModelImpl> {
  // Both providers are kept unresolved and are only queried inside get, so the holders are looked
  // up at each construction rather than when the factory is built.
  private final Provider<OstStateHolder> stateHolderProvider;

  private final Provider<OstCheckoutStateHolder> checkoutStateHolderProvider;

  public OstStateRestorationModelImpl_Factory(Provider<OstStateHolder> stateHolderProvider,
      Provider<OstCheckoutStateHolder> checkoutStateHolderProvider) {
    this.stateHolderProvider = stateHolderProvider;
    this.checkoutStateHolderProvider = checkoutStateHolderProvider;
  }

  @Override
  public OstStateRestorationModelImpl get() {
    // Every call builds a new model from whatever the two providers return at that moment.
    return newInstance(stateHolderProvider.get(), checkoutStateHolderProvider.get());
  }

  public static OstStateRestorationModelImpl_Factory create(
      Provider<OstStateHolder> stateHolderProvider,
      Provider<OstCheckoutStateHolder> checkoutStateHolderProvider) {
    return new OstStateRestorationModelImpl_Factory(stateHolderProvider, checkoutStateHolderProvider);
  }

  // Lets callers that already hold both objects build a model without any providers; the arguments
  // are passed in constructor order.
  public static OstStateRestorationModelImpl newInstance(OstStateHolder stateHolder,
      OstCheckoutStateHolder checkoutStateHolder) {
    return new OstStateRestorationModelImpl(stateHolder, checkoutStateHolder);
  }
}
