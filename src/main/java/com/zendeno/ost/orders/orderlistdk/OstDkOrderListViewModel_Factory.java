/*
 * Builds OstDkOrderListViewModel instances for Dagger from an OstDkOrderStateHolder and an orders
 * repository with a wildcard item type. Both are fetched from their providers on every get() and
 * passed to newInstance.
 */
package com.zendeno.ost.orders.orderlistdk;

import com.zendeno.ost.common.repositories.OstOrdersRepository;
import com.zendeno.ost.orders.OstDkOrderStateHolder;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Empty qualifier metadata means neither dependency carries a qualifier, so the unqualified
 * bindings of these two types are used.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class OstDkOrderListViewModel_Factory implements Factory<OstDkOrderListViewModel> {
  private final Provider<OstDkOrderStateHolder> stateHolderProvider;

  // The wildcard type is itself the key Dagger looks up, so a binding for OstOrdersRepository<?>
  // must exist.
  private final Provider<OstOrdersRepository<?>> ordersRepositoryProvider;

  public OstDkOrderListViewModel_Factory(Provider<OstDkOrderStateHolder> stateHolderProvider,
      Provider<OstOrdersRepository<?>> ordersRepositoryProvider) {
    this.stateHolderProvider = stateHolderProvider;
    this.ordersRepositoryProvider = ordersRepositoryProvider;
  }

  @Override
  public OstDkOrderListViewModel get() {
    // Resolves the state holder and then the repository on each call, so the scoping of those
    // bindings alone decides whether they are shared.
    return newInstance(stateHolderProvider.get(), ordersRepositoryProvider.get());
  }

  public static OstDkOrderListViewModel_Factory create(
      Provider<OstDkOrderStateHolder> stateHolderProvider,
      Provider<OstOrdersRepository<?>> ordersRepositoryProvider) {
    return new OstDkOrderListViewModel_Factory(stateHolderProvider, ordersRepositoryProvider);
  }

  // Builds the view model directly when both dependencies are already at hand.
  public static OstDkOrderListViewModel newInstance(OstDkOrderStateHolder stateHolder,
      OstOrdersRepository<?> ordersRepository) {
    return new OstDkOrderListViewModel(stateHolder, ordersRepository);
  }
}
