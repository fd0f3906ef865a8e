/*
 * Builds a JalraVexConfirmBookingViewModel on request: the factory keeps a Provider for the
 * shipment info repository and one for the state holder, and each get() pulls one value from each
 * and hands both to newInstance, which calls the view model's constructor. The static create
 * builds the factory from the two providers, and newInstance lets callers build the view model
 * from ready values without a factory.
 */
package com.zendeno.jalravex.flow.confirmbooking;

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
public final class JalraVexConfirmBookingViewModel_Factory implements Factory<JalraVexConfirmBookingViewModel> {
  private final Provider<JalraVexShipmentInfoRepository> repositoryProvider;

  private final Provider<JalraVexStateHolder> stateHolderProvider;

  public JalraVexConfirmBookingViewModel_Factory(
      Provider<JalraVexShipmentInfoRepository> repositoryProvider,
      Provider<JalraVexStateHolder> stateHolderProvider) {
    this.repositoryProvider = repositoryProvider;
    this.stateHolderProvider = stateHolderProvider;
  }

  @Override
  public JalraVexConfirmBookingViewModel get() {
    // Both providers are asked again on every call, so each view model gets whatever instances
    // those providers hand out at that moment. The arguments go in the same order as newInstance's
    // parameters, repository first and state holder second.
    return newInstance(repositoryProvider.get(), stateHolderProvider.get());
  }

  public static JalraVexConfirmBookingViewModel_Factory create(
      Provider<JalraVexShipmentInfoRepository> repositoryProvider,
      Provider<JalraVexStateHolder> stateHolderProvider) {
    return new JalraVexConfirmBookingViewModel_Factory(repositoryProvider, stateHolderProvider);
  }

  public static JalraVexConfirmBookingViewModel newInstance(
      JalraVexShipmentInfoRepository repository, JalraVexStateHolder stateHolder) {
    return new JalraVexConfirmBookingViewModel(repository, stateHolder);
  }
}
