/*
 * Builds OstDkCartItemDetailsViewModel instances for Dagger. The constructor stores three
 * providers, and each get() call resolves a context, a state holder and a cart repository from
 * them, then passes them to newInstance, which calls the view model's constructor. The component
 * obtains the factory through create, while newInstance builds the view model from values that are
 * already resolved.
 */
package com.zendeno.ost.itemdetails.cartitemdetails.dk;

import android.content.Context;

import com.zendeno.ost.common.repositories.OstCartRepository;
import com.zendeno.ost.common.stateholder.OstStateHolder;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The qualifier entry records that the context dependency is the application context, not an
 * activity context.
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class OstDkCartItemDetailsViewModel_Factory implements Factory<OstDkCartItemDetailsViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<OstStateHolder> stateHolderProvider;

  private final Provider<OstCartRepository> repositoryProvider;

  public OstDkCartItemDetailsViewModel_Factory(Provider<Context> contextProvider,
      Provider<OstStateHolder> stateHolderProvider,
      Provider<OstCartRepository> repositoryProvider) {
    this.contextProvider = contextProvider;
    this.stateHolderProvider = stateHolderProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public OstDkCartItemDetailsViewModel get() {
    // The three providers are read again on every call, so whether instances are shared depends on
    // how those providers are scoped.
    return newInstance(contextProvider.get(), stateHolderProvider.get(), repositoryProvider.get());
  }

  public static OstDkCartItemDetailsViewModel_Factory create(Provider<Context> contextProvider,
      Provider<OstStateHolder> stateHolderProvider,
      Provider<OstCartRepository> repositoryProvider) {
    return new OstDkCartItemDetailsViewModel_Factory(contextProvider, stateHolderProvider, repositoryProvider);
  }

  public static OstDkCartItemDetailsViewModel newInstance(Context context,
      OstStateHolder stateHolder, OstCartRepository repository) {
    return new OstDkCartItemDetailsViewModel(context, stateHolder, repository);
  }
}
