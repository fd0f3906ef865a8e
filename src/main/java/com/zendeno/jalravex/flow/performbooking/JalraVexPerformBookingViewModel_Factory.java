/*
 * Supplies new JalraVexPerformBookingViewModel objects from three providers: JalraVexStateHolder,
 * JalraVexRepository and JalraVexShipmentInfoRepository. The factory stores all three. get
 * resolves each one fresh per call and passes the results to newInstance, which invokes the
 * constructor. create builds the factory from the same providers in the same order, and
 * newInstance lets callers build the view model directly from ready objects.
 */
package com.zendeno.jalravex.flow.performbooking;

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
public final class JalraVexPerformBookingViewModel_Factory implements Factory<JalraVexPerformBookingViewModel> {
  private final Provider<JalraVexStateHolder> stateHolderProvider;

  private final Provider<JalraVexRepository> repositoryProvider;

  private final Provider<JalraVexShipmentInfoRepository> shipmentInfoRepositoryProvider;

  public JalraVexPerformBookingViewModel_Factory(
      Provider<JalraVexStateHolder> stateHolderProvider,
      Provider<JalraVexRepository> repositoryProvider,
      Provider<JalraVexShipmentInfoRepository> shipmentInfoRepositoryProvider) {
    this.stateHolderProvider = stateHolderProvider;
    this.repositoryProvider = repositoryProvider;
    this.shipmentInfoRepositoryProvider = shipmentInfoRepositoryProvider;
  }

  @Override
  public JalraVexPerformBookingViewModel get() {
    // Arguments are evaluated left to right: state holder, then repository, then shipment info
    // repository. A failure in any provider stops construction, and every call produces a separate
    // view model.
    return newInstance(stateHolderProvider.get(), repositoryProvider.get(), shipmentInfoRepositoryProvider.get());
  }

  public static JalraVexPerformBookingViewModel_Factory create(
      Provider<JalraVexStateHolder> stateHolderProvider,
      Provider<JalraVexRepository> repositoryProvider,
      Provider<JalraVexShipmentInfoRepository> shipmentInfoRepositoryProvider) {
    return new JalraVexPerformBookingViewModel_Factory(stateHolderProvider, repositoryProvider, shipmentInfoRepositoryProvider);
  }

  /**
   * The order is state holder, repository, shipment info repository, matching the constructor.
   * Because all three types differ, passing them in the wrong order will not compile.
   */
  public static JalraVexPerformBookingViewModel newInstance(JalraVexStateHolder stateHolder,
      JalraVexRepository repository, JalraVexShipmentInfoRepository shipmentInfoRepository) {
    return new JalraVexPerformBookingViewModel(stateHolder, repository, shipmentInfoRepository);
  }
}
