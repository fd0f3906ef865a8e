/*
 * Builds OstSeOrderViewModel from four providers: the application context, the SE orders
 * repository, the cart repository and a state holder. The constructor or create() stores the
 * providers. get() draws one value from each provider and passes them to newInstance(), which
 * calls the view model constructor in that same order. The scope metadata is empty, so nothing is
 * cached and every get() returns a new view model.
 */
package com.zendeno.ost.orders.orderse;

import android.content.Context;

import com.zendeno.ost.common.repositories.OstCartRepository;
import com.zendeno.ost.common.repositories.OstOrdersRepository;
import com.zendeno.ost.common.stateholder.OstStateHolder;
import com.zendeno.ost.data.OstSeOrderItem;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata({
    "dagger.hilt.android.qualifiers.ApplicationContext"
})
@DaggerGenerated
public final class OstSeOrderViewModel_Factory implements Factory<OstSeOrderViewModel> {
  // Supplies the context bound under the ApplicationContext qualifier listed above, not an
  // activity context.
  private final Provider<Context> contextProvider;

  private final Provider<OstOrdersRepository<OstSeOrderItem>> ordersRepositoryProvider;

  private final Provider<OstCartRepository> cartRepositoryProvider;

  private final Provider<OstStateHolder> stateHolderProvider;

  public OstSeOrderViewModel_Factory(
      Provider<Context> contextProvider,
      Provider<OstOrdersRepository<OstSeOrderItem>> ordersRepositoryProvider,
      Provider<OstCartRepository> cartRepositoryProvider,
      Provider<OstStateHolder> stateHolderProvider) {
    this.contextProvider = contextProvider;
    this.ordersRepositoryProvider = ordersRepositoryProvider;
    this.cartRepositoryProvider = cartRepositoryProvider;
    this.stateHolderProvider = stateHolderProvider;
  }

  @Override
  public OstSeOrderViewModel get() {
    // If any provider throws, construction stops before the view model exists.
    return newInstance(contextProvider.get(), ordersRepositoryProvider.get(), cartRepositoryProvider.get(), stateHolderProvider.get());
  }

  public static OstSeOrderViewModel_Factory create(
      Provider<Context> contextProvider,
      Provider<OstOrdersRepository<OstSeOrderItem>> ordersRepositoryProvider,
      Provider<OstCartRepository> cartRepositoryProvider,
      Provider<OstStateHolder> stateHolderProvider) {
    return new OstSeOrderViewModel_Factory(contextProvider, ordersRepositoryProvider, cartRepositoryProvider, stateHolderProvider);
  }

  // Static, so callers that already hold the dependencies can build the view model without
  // provider wrappers.
  public static OstSeOrderViewModel newInstance(Context context,
      OstOrdersRepository<OstSeOrderItem> ordersRepository, OstCartRepository cartRepository,
      OstStateHolder stateHolder) {
    return new OstSeOrderViewModel(context, ordersRepository, cartRepository, stateHolder);
  }
}
