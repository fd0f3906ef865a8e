/*
 * Produces JalraVexCancellationViewModel instances. The constructor and create only store the
 * three providers, so nothing is resolved until get() runs. get() then takes the saved-state
 * handle and both repositories from the providers and passes them to newInstance, which calls the
 * view model's constructor.
 */
package com.zendeno.jalravex.flow.cancellation;

import androidx.lifecycle.SavedStateHandle;

import com.zendeno.jalravex.data.JalraVexShipmentInfoRepository;
import com.zendeno.jalravex.repository.JalraVexRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Builds JalraVexCancellationViewModel from its three dependencies. The binding has no scope,
 * so every get() returns a new view model.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class JalraVexCancellationViewModel_Factory implements Factory<JalraVexCancellationViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<JalraVexShipmentInfoRepository> shipmentInfoRepositoryProvider;

  private final Provider<JalraVexRepository> jalraVexRepositoryProvider;

  public JalraVexCancellationViewModel_Factory(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<JalraVexShipmentInfoRepository> shipmentInfoRepositoryProvider,
      Provider<JalraVexRepository> jalraVexRepositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.shipmentInfoRepositoryProvider = shipmentInfoRepositoryProvider;
    this.jalraVexRepositoryProvider = jalraVexRepositoryProvider;
  }

  @Override
  public JalraVexCancellationViewModel get() {
    // Every call asks the providers again; whether the repositories are shared between view models
    // depends on their own bindings.
    return newInstance(savedStateHandleProvider.get(), shipmentInfoRepositoryProvider.get(), jalraVexRepositoryProvider.get());
  }

  public static JalraVexCancellationViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<JalraVexShipmentInfoRepository> shipmentInfoRepositoryProvider,
      Provider<JalraVexRepository> jalraVexRepositoryProvider) {
    return new JalraVexCancellationViewModel_Factory(savedStateHandleProvider, shipmentInfoRepositoryProvider, jalraVexRepositoryProvider);
  }

  // Builds a view model from values already in hand, without going through any provider.
  public static JalraVexCancellationViewModel newInstance(SavedStateHandle savedStateHandle,
      JalraVexShipmentInfoRepository shipmentInfoRepository,
      JalraVexRepository jalraVexRepository) {
    return new JalraVexCancellationViewModel(savedStateHandle, shipmentInfoRepository, jalraVexRepository);
  }
}
