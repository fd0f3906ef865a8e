/*
 * Builds FlexDeliveryInstructionsViewModel instances for Dagger from three held providers:
 * LocationRepository, FlexStateHolder and FlexDbManager. The providers are stored at construction
 * and resolved only when get() runs, so each get() resolves all three and builds a new view model.
 * create() wraps providers in a factory, while newInstance() builds straight from values that are
 * already resolved.
 */
package com.zendeno.flex.deliveryinstructions;

import com.zendeno.flex.apidata.FlexStateHolder;
import com.zendeno.flex.repositories.FlexDbManager;
import com.zendeno.location.LocationRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FlexDeliveryInstructionsViewModel_Factory implements Factory<FlexDeliveryInstructionsViewModel> {
  private final Provider<LocationRepository> locationRepositoryProvider;

  private final Provider<FlexStateHolder> flexStateHolderProvider;

  private final Provider<FlexDbManager> flexDbManagerProvider;

  /**
   * Only stores the providers. Nothing is resolved here, so a dependency that fails to build fails
   * later, inside get().
   */
  public FlexDeliveryInstructionsViewModel_Factory(
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<FlexStateHolder> flexStateHolderProvider,
      Provider<FlexDbManager> flexDbManagerProvider) {
    this.locationRepositoryProvider = locationRepositoryProvider;
    this.flexStateHolderProvider = flexStateHolderProvider;
    this.flexDbManagerProvider = flexDbManagerProvider;
  }

  @Override
  public FlexDeliveryInstructionsViewModel get() {
    // The argument order must match newInstance and the view model constructor: location
    // repository, then state holder, then database manager.
    return newInstance(locationRepositoryProvider.get(), flexStateHolderProvider.get(), flexDbManagerProvider.get());
  }

  public static FlexDeliveryInstructionsViewModel_Factory create(
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<FlexStateHolder> flexStateHolderProvider,
      Provider<FlexDbManager> flexDbManagerProvider) {
    return new FlexDeliveryInstructionsViewModel_Factory(locationRepositoryProvider, flexStateHolderProvider, flexDbManagerProvider);
  }

  public static FlexDeliveryInstructionsViewModel newInstance(LocationRepository locationRepository,
      FlexStateHolder flexStateHolder, FlexDbManager flexDbManager) {
    return new FlexDeliveryInstructionsViewModel(locationRepository, flexStateHolder, flexDbManager);
  }
}
