/*
 * Builds OstDkPrintAtServicePointViewModel instances for Dagger from two providers: an
 * OstDkPrintingStateHolder and an orders repository of OstSeOrderItem. The constructor stores the
 * providers. get() draws one value from each and passes them, state holder first, to newInstance,
 * which calls the view model constructor. create is a static alternative to the constructor.
 */
package com.zendeno.ost.alnovio.option.dk;

import com.zendeno.ost.common.repositories.OstOrdersRepository;
import com.zendeno.ost.data.OstSeOrderItem;
import com.zendeno.ost.alnovio.OstDkPrintingStateHolder;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class OstDkPrintAtServicePointViewModel_Factory implements Factory<OstDkPrintAtServicePointViewModel> {
  private final Provider<OstDkPrintingStateHolder> stateHolderProvider;

  private final Provider<OstOrdersRepository<OstSeOrderItem>> repositoryProvider;

  public OstDkPrintAtServicePointViewModel_Factory(
      Provider<OstDkPrintingStateHolder> stateHolderProvider,
      Provider<OstOrdersRepository<OstSeOrderItem>> repositoryProvider) {
    this.stateHolderProvider = stateHolderProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public OstDkPrintAtServicePointViewModel get() {
    // Each call reads both providers again and returns a new view model.
    return newInstance(stateHolderProvider.get(), repositoryProvider.get());
  }

  public static OstDkPrintAtServicePointViewModel_Factory create(
      Provider<OstDkPrintingStateHolder> stateHolderProvider,
      Provider<OstOrdersRepository<OstSeOrderItem>> repositoryProvider) {
    return new OstDkPrintAtServicePointViewModel_Factory(stateHolderProvider, repositoryProvider);
  }

  /**
   * Parameter order mirrors the view model constructor, state holder then repository.
   */
  public static OstDkPrintAtServicePointViewModel newInstance(
      OstDkPrintingStateHolder stateHolder, OstOrdersRepository<OstSeOrderItem> repository) {
    return new OstDkPrintAtServicePointViewModel(stateHolder, repository);
  }
}
