/*
 * Constructs BusyHoursViewModel from a SavedStateHandle, the BusyHoursStateHolder and a
 * RoundToHourUseCase. The binding is unscoped, and the Hilt modules in this package key it into
 * the ViewModelComponent map, where a SavedStateHandle is available. Each get() builds a new view
 * model. How long that view model lives is decided by the Android ViewModel store, not by this
 * factory.
 */
package com.zendeno.map.busyhours;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class BusyHoursViewModel_Factory implements Factory<BusyHoursViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<BusyHoursStateHolder> stateHolderProvider;

  private final Provider<RoundToHourUseCase> roundToHourUseCaseProvider;

  public BusyHoursViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<BusyHoursStateHolder> stateHolderProvider,
      Provider<RoundToHourUseCase> roundToHourUseCaseProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.stateHolderProvider = stateHolderProvider;
    this.roundToHourUseCaseProvider = roundToHourUseCaseProvider;
  }

  @Override
  public BusyHoursViewModel get() {
    // The SavedStateHandle is resolved per call, so each view model receives the handle of the
    // component that asked for it.
    return newInstance(savedStateHandleProvider.get(), stateHolderProvider.get(), roundToHourUseCaseProvider.get());
  }

  public static BusyHoursViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<BusyHoursStateHolder> stateHolderProvider,
      Provider<RoundToHourUseCase> roundToHourUseCaseProvider) {
    return new BusyHoursViewModel_Factory(savedStateHandleProvider, stateHolderProvider, roundToHourUseCaseProvider);
  }

  public static BusyHoursViewModel newInstance(SavedStateHandle savedStateHandle,
      BusyHoursStateHolder stateHolder, RoundToHourUseCase roundToHourUseCase) {
    return new BusyHoursViewModel(savedStateHandle, stateHolder, roundToHourUseCase);
  }
}
