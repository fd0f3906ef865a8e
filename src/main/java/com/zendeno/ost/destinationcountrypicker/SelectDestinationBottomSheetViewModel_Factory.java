/*
 * Builds SelectDestinationBottomSheetViewModel instances. An instance holds two providers and
 * pulls a fresh state holder and country repository on each get. The static create and newInstance
 * methods let callers wrap their own providers or pass ready values without holding a factory
 * object.
 */
package com.zendeno.ost.destinationcountrypicker;

import com.zendeno.ost.common.repositories.OstCountryRepository;
import com.zendeno.ost.common.stateholder.OstStateHolder;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SelectDestinationBottomSheetViewModel_Factory implements Factory<SelectDestinationBottomSheetViewModel> {
  /**
   * Both providers are read only inside get, so dependencies are resolved when a view model is
   * created, not when the factory is constructed.
   */
  private final Provider<OstStateHolder> stateHolderProvider;

  private final Provider<OstCountryRepository> countryRepositoryProvider;

  public SelectDestinationBottomSheetViewModel_Factory(
      Provider<OstStateHolder> stateHolderProvider,
      Provider<OstCountryRepository> countryRepositoryProvider) {
    this.stateHolderProvider = stateHolderProvider;
    this.countryRepositoryProvider = countryRepositoryProvider;
  }

  @Override
  public SelectDestinationBottomSheetViewModel get() {
    return newInstance(stateHolderProvider.get(), countryRepositoryProvider.get());
  }

  public static SelectDestinationBottomSheetViewModel_Factory create(
      Provider<OstStateHolder> stateHolderProvider,
      Provider<OstCountryRepository> countryRepositoryProvider) {
    return new SelectDestinationBottomSheetViewModel_Factory(stateHolderProvider, countryRepositoryProvider);
  }

  /**
   * Nothing is cached here: each call constructs a new view model from the given arguments.
   */
  public static SelectDestinationBottomSheetViewModel newInstance(OstStateHolder stateHolder,
      OstCountryRepository countryRepository) {
    return new SelectDestinationBottomSheetViewModel(stateHolder, countryRepository);
  }
}
