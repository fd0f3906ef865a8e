/*
 * Builds a JalraVexLoadDataViewModel on request from three Providers: one for the state holder,
 * one for JalraVexRepository and one for the shipment info repository. Each get() pulls one value
 * from every provider and passes all three to newInstance, which calls the view model's
 * constructor. The static create wraps three providers in a new factory, and newInstance builds
 * the view model from values the caller already has.
 */
package com.zendeno.jalravex.flow.loaddata;

import com.zendeno.jalravex.data.JalraVexShipmentInfoRepository;
import com.zendeno.jalravex.repository.JalraVexRepository;
import com.zendeno.jalravex.repository.JalraVexStateHolder;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class JalraVexLoadDataViewModel_Factory implements Factory<JalraVexLoadDataViewModel> {
  private final Provider<JalraVexStateHolder> stateHolderProvider;

  private final Provider<JalraVexRepository> repositoryProvider;

  private final Provider<JalraVexShipmentInfoRepository> shipmentInfoRepositoryProvider;

  /**
   * The factory only stores the providers here and asks them for nothing, so building the factory
   * does not yet create any dependency.
   */
  public JalraVexLoadDataViewModel_Factory(Provider<JalraVexStateHolder> stateHolderProvider,
      Provider<JalraVexRepository> repositoryProvider,
      Provider<JalraVexShipmentInfoRepository> shipmentInfoRepositoryProvider) {
    this.stateHolderProvider = stateHolderProvider;
    this.repositoryProvider = repositoryProvider;
    this.shipmentInfoRepositoryProvider = shipmentInfoRepositoryProvider;
  }

  @Override
  public JalraVexLoadDataViewModel get() {
    // All three providers are asked again on every call. The arguments follow the order of
    // newInstance's parameters: state holder, then repository, then shipment info repository. The
    // two repository parameters have different types, so the compiler rejects a swap between them.
    return newInstance(stateHolderProvider.get(), repositoryProvider.get(), shipmentInfoRepositoryProvider.get());
  }

  public static JalraVexLoadDataViewModel_Factory create(
      Provider<JalraVexStateHolder> stateHolderProvider,
      Provider<JalraVexRepository> repositoryProvider,
      Provider<JalraVexShipmentInfoRepository> shipmentInfoRepositoryProvider) {
    return new JalraVexLoadDataViewModel_Factory(stateHolderProvider, repositoryProvider, shipmentInfoRepositoryProvider);
  }

  public static JalraVexLoadDataViewModel newInstance(JalraVexStateHolder stateHolder,
      JalraVexRepository repository,
      JalraVexShipmentInfoRepository shipmentInfoRepository) {
    return new JalraVexLoadDataViewModel(stateHolder, repository, shipmentInfoRepository);
  }
}
