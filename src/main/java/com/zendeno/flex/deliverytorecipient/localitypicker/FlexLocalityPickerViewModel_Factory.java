package com.zendeno.flex.deliverytorecipient.localitypicker;

import com.zendeno.flex.apidata.FlexStateHolder;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FlexLocalityPickerViewModel_Factory implements Factory<FlexLocalityPickerViewModel> {
  private final Provider<FlexStateHolder> flexStateHolderProvider;

  /**
   * Keeps the provider unresolved until a view model is requested.
   */
  public FlexLocalityPickerViewModel_Factory(Provider<FlexStateHolder> flexStateHolderProvider) {
    this.flexStateHolderProvider = flexStateHolderProvider;
  }

  @Override
  public FlexLocalityPickerViewModel get() {
    // Resolves the state holder on every call, so each view model gets whatever that provider
    // yields at creation time.
    return newInstance(flexStateHolderProvider.get());
  }

  public static FlexLocalityPickerViewModel_Factory create(
      Provider<FlexStateHolder> flexStateHolderProvider) {
    return new FlexLocalityPickerViewModel_Factory(flexStateHolderProvider);
  }

  public static FlexLocalityPickerViewModel newInstance(FlexStateHolder flexStateHolder) {
    return new FlexLocalityPickerViewModel(flexStateHolder);
  }
}
