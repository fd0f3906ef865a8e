/*
 * Builds OstSePrintingOptionViewModel instances for Dagger from three providers: an
 * OstApiEnvironment, an orders repository of OstSeOrderItem and an OstSePrintingStateHolder. The
 * constructor keeps the providers. Every get() call resolves all three and hands them, in that
 * order, to newInstance, which invokes the view model constructor. create is a static alternative
 * to the constructor.
 */
package com.zendeno.ost.alnovio.option.se;

import com.zendeno.ost.api.OstApiEnvironment;
import com.zendeno.ost.common.repositories.OstOrdersRepository;
import com.zendeno.ost.data.OstSeOrderItem;
import com.zendeno.ost.alnovio.OstSePrintingStateHolder;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class OstSePrintingOptionViewModel_Factory implements Factory<OstSePrintingOptionViewModel> {
  private final Provider<OstApiEnvironment> environmentProvider;

  private final Provider<OstOrdersRepository<OstSeOrderItem>> repositoryProvider;

  private final Provider<OstSePrintingStateHolder> printingStateHolderProvider;

  public OstSePrintingOptionViewModel_Factory(Provider<OstApiEnvironment> environmentProvider,
      Provider<OstOrdersRepository<OstSeOrderItem>> repositoryProvider,
      Provider<OstSePrintingStateHolder> printingStateHolderProvider) {
    this.environmentProvider = environmentProvider;
    this.repositoryProvider = repositoryProvider;
    this.printingStateHolderProvider = printingStateHolderProvider;
  }

  @Override
  public OstSePrintingOptionViewModel get() {
    // Returns a fresh view model per call. The providers are read in parameter order: environment,
    // repository, then printing state holder.
    return newInstance(environmentProvider.get(), repositoryProvider.get(), printingStateHolderProvider.get());
  }

  public static OstSePrintingOptionViewModel_Factory create(
      Provider<OstApiEnvironment> environmentProvider,
      Provider<OstOrdersRepository<OstSeOrderItem>> repositoryProvider,
      Provider<OstSePrintingStateHolder> printingStateHolderProvider) {
    return new OstSePrintingOptionViewModel_Factory(environmentProvider, repositoryProvider, printingStateHolderProvider);
  }

  /**
   * Being static, this lets callers that already hold the dependencies build the view model
   * without providers. The parameter order mirrors the view model constructor.
   */
  public static OstSePrintingOptionViewModel newInstance(OstApiEnvironment environment,
      OstOrdersRepository<OstSeOrderItem> repository,
      OstSePrintingStateHolder printingStateHolder) {
    return new OstSePrintingOptionViewModel(environment, repository, printingStateHolder);
  }
}
