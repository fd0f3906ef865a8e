/*
 * Supplies new JalraVexPackingInstructionsViewModel objects from two providers, one for a
 * JalraVexStateHolder and one for a JalraVexShipmentInfoRepository. The factory keeps both
 * providers. get resolves both on every call and hands them to newInstance, which calls the
 * constructor directly. create is the static way to build the factory from the same two providers.
 */
package com.zendeno.jalravex.flow.packinginstructions;

import com.zendeno.jalravex.data.JalraVexShipmentInfoRepository;
import com.zendeno.jalravex.repository.JalraVexStateHolder;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class JalraVexPackingInstructionsViewModel_Factory implements Factory<JalraVexPackingInstructionsViewModel> {
  private final Provider<JalraVexStateHolder> stateHolderProvider;

  private final Provider<JalraVexShipmentInfoRepository> shipmentInfoRepositoryProvider;

  public JalraVexPackingInstructionsViewModel_Factory(
      Provider<JalraVexStateHolder> stateHolderProvider,
      Provider<JalraVexShipmentInfoRepository> shipmentInfoRepositoryProvider) {
    this.stateHolderProvider = stateHolderProvider;
    this.shipmentInfoRepositoryProvider = shipmentInfoRepositoryProvider;
  }

  @Override
  public JalraVexPackingInstructionsViewModel get() {
    // Java evaluates arguments left to right, so the state holder is fetched before the
    // repository. If either provider throws, no view model is built.
    return newInstance(stateHolderProvider.get(), shipmentInfoRepositoryProvider.get());
  }

  public static JalraVexPackingInstructionsViewModel_Factory create(
      Provider<JalraVexStateHolder> stateHolderProvider,
      Provider<JalraVexShipmentInfoRepository> shipmentInfoRepositoryProvider) {
    return new JalraVexPackingInstructionsViewModel_Factory(stateHolderProvider, shipmentInfoRepositoryProvider);
  }

  /**
   * Parameter order follows the constructor: state holder first, then shipment info repository.
   */
  public static JalraVexPackingInstructionsViewModel newInstance(
      JalraVexStateHolder stateHolder, JalraVexShipmentInfoRepository shipmentInfoRepository) {
    return new JalraVexPackingInstructionsViewModel(stateHolder, shipmentInfoRepository);
  }
}
