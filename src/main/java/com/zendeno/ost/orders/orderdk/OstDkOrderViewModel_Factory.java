/*
 * Builds OstDkOrderViewModel from seven providers. The constructor and create only store the
 * providers, and get reads each one once per call and passes the values to newInstance in
 * constructor order. newInstance serves callers that already hold the values. The qualifier
 * metadata marks the Context as the application context.
 */
package com.zendeno.ost.orders.orderdk;

import android.content.Context;

import com.zendeno.ost.api.OstApiEnvironment;
import com.zendeno.ost.common.repositories.OstCartRepository;
import com.zendeno.ost.common.repositories.OstOrdersRepository;
import com.zendeno.ost.common.stateholder.OstStateHolder;
import com.zendeno.ost.data.OstDkOrderItem;
import com.zendeno.ost.orders.OstDkOrderStateHolder;
import com.zendeno.ost.alnovio.OstDkPrintingStateHolder;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Empty scope metadata means the view-model binding carries no scope.
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class OstDkOrderViewModel_Factory implements Factory<OstDkOrderViewModel> {
  /**
   * Qualified as the application context, as the metadata above records.
   */
  private final Provider<Context> contextProvider;

  /**
   * This is the order-specific state holder, separate from the general OstStateHolder provider
   * below.
   */
  private final Provider<OstDkOrderStateHolder> dkOrderStateHolderProvider;

  /**
   * The repository is typed to OstDkOrderItem, so only a binding of that exact parameterisation
   * satisfies it.
   */
  private final Provider<OstOrdersRepository<OstDkOrderItem>> ordersRepositoryProvider;

  private final Provider<OstApiEnvironment> apiEnvironmentProvider;

  private final Provider<OstCartRepository> cartRepositoryProvider;

  private final Provider<OstStateHolder> stateHolderProvider;

  private final Provider<OstDkPrintingStateHolder> printingStateHolderProvider;

  public OstDkOrderViewModel_Factory(Provider<Context> contextProvider,
      Provider<OstDkOrderStateHolder> dkOrderStateHolderProvider,
      Provider<OstOrdersRepository<OstDkOrderItem>> ordersRepositoryProvider,
      Provider<OstApiEnvironment> apiEnvironmentProvider,
      Provider<OstCartRepository> cartRepositoryProvider,
      Provider<OstStateHolder> stateHolderProvider,
      Provider<OstDkPrintingStateHolder> printingStateHolderProvider) {
    this.contextProvider = contextProvider;
    this.dkOrderStateHolderProvider = dkOrderStateHolderProvider;
    this.ordersRepositoryProvider = ordersRepositoryProvider;
    this.apiEnvironmentProvider = apiEnvironmentProvider;
    this.cartRepositoryProvider = cartRepositoryProvider;
    this.stateHolderProvider = stateHolderProvider;
    this.printingStateHolderProvider = printingStateHolderProvider;
  }

  @Override
  public OstDkOrderViewModel get() {
    // Each call yields a new view model, with dependencies resolved at that moment.
    return newInstance(contextProvider.get(), dkOrderStateHolderProvider.get(), ordersRepositoryProvider.get(), apiEnvironmentProvider.get(), cartRepositoryProvider.get(), stateHolderProvider.get(), printingStateHolderProvider.get());
  }

  public static OstDkOrderViewModel_Factory create(Provider<Context> contextProvider,
      Provider<OstDkOrderStateHolder> dkOrderStateHolderProvider,
      Provider<OstOrdersRepository<OstDkOrderItem>> ordersRepositoryProvider,
      Provider<OstApiEnvironment> apiEnvironmentProvider,
      Provider<OstCartRepository> cartRepositoryProvider,
      Provider<OstStateHolder> stateHolderProvider,
      Provider<OstDkPrintingStateHolder> printingStateHolderProvider) {
    // Unlike factories without dependencies, each create call returns a new factory that wraps the
    // given providers.
    return new OstDkOrderViewModel_Factory(contextProvider, dkOrderStateHolderProvider, ordersRepositoryProvider, apiEnvironmentProvider, cartRepositoryProvider, stateHolderProvider, printingStateHolderProvider);
  }

  public static OstDkOrderViewModel newInstance(Context context,
      OstDkOrderStateHolder dkOrderStateHolder,
      OstOrdersRepository<OstDkOrderItem> ordersRepository, OstApiEnvironment apiEnvironment,
      OstCartRepository cartRepository, OstStateHolder stateHolder,
      OstDkPrintingStateHolder printingStateHolder) {
    // Calls the constructor directly, without touching any provider.
    return new OstDkOrderViewModel(context, dkOrderStateHolder, ordersRepository, apiEnvironment, cartRepository, stateHolder, printingStateHolder);
  }
}
