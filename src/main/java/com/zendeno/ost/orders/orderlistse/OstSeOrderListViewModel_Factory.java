/*
 * Builds OstSeOrderListViewModel instances for Dagger from a Context, an orders repository typed
 * to OstSeOrderItem and a state holder. The three providers are stored at construction and
 * resolved again each time get() runs, then passed to newInstance. Unlike the order-info view
 * model, this one takes no cart repository.
 */
package com.zendeno.ost.orders.orderlistse;

import android.content.Context;

import com.zendeno.ost.common.repositories.OstOrdersRepository;
import com.zendeno.ost.common.stateholder.OstStateHolder;
import com.zendeno.ost.data.OstSeOrderItem;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The qualifier metadata records that the Context comes from the ApplicationContext-qualified
 * binding, so the view model holds the application context rather than an activity's.
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class OstSeOrderListViewModel_Factory implements Factory<OstSeOrderListViewModel> {
  private final Provider<Context> contextProvider;

  // Typed to OstSeOrderItem, so only a repository binding for that exact item type satisfies this
  // slot.
  private final Provider<OstOrdersRepository<OstSeOrderItem>> ordersRepositoryProvider;

  private final Provider<OstStateHolder> stateHolderProvider;

  public OstSeOrderListViewModel_Factory(Provider<Context> contextProvider,
      Provider<OstOrdersRepository<OstSeOrderItem>> ordersRepositoryProvider,
      Provider<OstStateHolder> stateHolderProvider) {
    this.contextProvider = contextProvider;
    this.ordersRepositoryProvider = ordersRepositoryProvider;
    this.stateHolderProvider = stateHolderProvider;
  }

  @Override
  public OstSeOrderListViewModel get() {
    // All three providers are resolved per call, in constructor order. An exception from any of
    // them stops creation before the constructor runs.
    return newInstance(contextProvider.get(), ordersRepositoryProvider.get(), stateHolderProvider.get());
  }

  // Static wiring entry point, equivalent to the constructor.
  public static OstSeOrderListViewModel_Factory create(Provider<Context> contextProvider,
      Provider<OstOrdersRepository<OstSeOrderItem>> ordersRepositoryProvider,
      Provider<OstStateHolder> stateHolderProvider) {
    return new OstSeOrderListViewModel_Factory(contextProvider, ordersRepositoryProvider, stateHolderProvider);
  }

  // Builds the view model straight from dependencies the caller already holds, bypassing the
  // providers.
  public static OstSeOrderListViewModel newInstance(Context context,
      OstOrdersRepository<OstSeOrderItem> ordersRepository, OstStateHolder stateHolder) {
    return new OstSeOrderListViewModel(context, ordersRepository, stateHolder);
  }
}
