/*
 * Builds OstSeOrderInfoViewModel instances for Dagger from four dependencies: a Context, an orders
 * repository typed to OstSeOrderItem, a state holder and a cart repository. The factory keeps the
 * four providers it was given and resolves them again on every get(), then hands the values to
 * newInstance. Whether two view models share a repository or state holder therefore depends only
 * on how those bindings are scoped.
 */
package com.zendeno.ost.orders.orderinfose;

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

/**
 * The qualifier metadata marks the Context dependency as the ApplicationContext-qualified binding,
 * so the view model gets the application context rather than an activity's.
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class OstSeOrderInfoViewModel_Factory implements Factory<OstSeOrderInfoViewModel> {
  // Providers are stored unresolved, so nothing is created when the factory is wired up, only when
  // get() runs.
  private final Provider<Context> contextProvider;

  private final Provider<OstOrdersRepository<OstSeOrderItem>> ordersRepositoryProvider;

  private final Provider<OstStateHolder> stateHolderProvider;

  private final Provider<OstCartRepository> cartRepositoryProvider;

  public OstSeOrderInfoViewModel_Factory(Provider<Context> contextProvider,
      Provider<OstOrdersRepository<OstSeOrderItem>> ordersRepositoryProvider,
      Provider<OstStateHolder> stateHolderProvider,
      Provider<OstCartRepository> cartRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.ordersRepositoryProvider = ordersRepositoryProvider;
    this.stateHolderProvider = stateHolderProvider;
    this.cartRepositoryProvider = cartRepositoryProvider;
  }

  @Override
  public OstSeOrderInfoViewModel get() {
    // Resolves all four providers on every call, in constructor order. If one of them throws, no
    // view model is built.
    return newInstance(contextProvider.get(), ordersRepositoryProvider.get(), stateHolderProvider.get(), cartRepositoryProvider.get());
  }

  // Static wiring entry point, equivalent to calling the constructor with the same four providers.
  public static OstSeOrderInfoViewModel_Factory create(Provider<Context> contextProvider,
      Provider<OstOrdersRepository<OstSeOrderItem>> ordersRepositoryProvider,
      Provider<OstStateHolder> stateHolderProvider,
      Provider<OstCartRepository> cartRepositoryProvider) {
    return new OstSeOrderInfoViewModel_Factory(contextProvider, ordersRepositoryProvider, stateHolderProvider, cartRepositoryProvider);
  }

  // Builds the view model directly from dependencies the caller already holds, bypassing the
  // providers.
  public static OstSeOrderInfoViewModel newInstance(Context context,
      OstOrdersRepository<OstSeOrderItem> ordersRepository, OstStateHolder stateHolder,
      OstCartRepository cartRepository) {
    return new OstSeOrderInfoViewModel(context, ordersRepository, stateHolder, cartRepository);
  }
}
