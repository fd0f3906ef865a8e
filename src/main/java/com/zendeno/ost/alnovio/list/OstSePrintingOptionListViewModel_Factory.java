/*
 * Builds OstSePrintingOptionListViewModel instances for Dagger from four injected providers: a
 * Context, an orders repository of OstSeOrderItem, an OstSePrintingStateHolder and an
 * OstStateHolder. The constructor only stores the providers. Each get() call pulls one value from
 * every provider and passes them, in that order, to newInstance, which calls the view model
 * constructor. create is a static shortcut to the constructor.
 */
package com.zendeno.ost.alnovio.list;

import android.content.Context;

import com.zendeno.ost.common.repositories.OstOrdersRepository;
import com.zendeno.ost.common.stateholder.OstStateHolder;
import com.zendeno.ost.data.OstSeOrderItem;
import com.zendeno.ost.alnovio.OstSePrintingStateHolder;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class OstSePrintingOptionListViewModel_Factory implements Factory<OstSePrintingOptionListViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<OstOrdersRepository<OstSeOrderItem>> repositoryProvider;

  private final Provider<OstSePrintingStateHolder> printingStateHolderProvider;

  private final Provider<OstStateHolder> stateHolderProvider;

  public OstSePrintingOptionListViewModel_Factory(Provider<Context> contextProvider,
      Provider<OstOrdersRepository<OstSeOrderItem>> repositoryProvider,
      Provider<OstSePrintingStateHolder> printingStateHolderProvider,
      Provider<OstStateHolder> stateHolderProvider) {
    this.contextProvider = contextProvider;
    this.repositoryProvider = repositoryProvider;
    this.printingStateHolderProvider = printingStateHolderProvider;
    this.stateHolderProvider = stateHolderProvider;
  }

  @Override
  public OstSePrintingOptionListViewModel get() {
    // The providers are read again on every call, so each call yields a new view model; any
    // sharing of the dependencies depends on how they are bound, not on this factory.
    return newInstance(contextProvider.get(), repositoryProvider.get(), printingStateHolderProvider.get(), stateHolderProvider.get());
  }

  public static OstSePrintingOptionListViewModel_Factory create(
      Provider<Context> contextProvider, Provider<OstOrdersRepository<OstSeOrderItem>> repositoryProvider,
      Provider<OstSePrintingStateHolder> printingStateHolderProvider,
      Provider<OstStateHolder> stateHolderProvider) {
    return new OstSePrintingOptionListViewModel_Factory(contextProvider, repositoryProvider, printingStateHolderProvider, stateHolderProvider);
  }

  /**
   * The argument order must match the view model constructor exactly; a change to that constructor
   * needs the same change here, in get() and in the fields.
   */
  public static OstSePrintingOptionListViewModel newInstance(Context context,
      OstOrdersRepository<OstSeOrderItem> repository, OstSePrintingStateHolder printingStateHolder,
      OstStateHolder stateHolder) {
    return new OstSePrintingOptionListViewModel(context, repository, printingStateHolder, stateHolder);
  }
}
