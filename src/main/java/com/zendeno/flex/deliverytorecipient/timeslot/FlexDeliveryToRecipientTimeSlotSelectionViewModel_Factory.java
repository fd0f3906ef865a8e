package com.zendeno.flex.deliverytorecipient.timeslot;

import com.zendeno.flex.apidata.FlexStateHolder;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FlexDeliveryToRecipientTimeSlotSelectionViewModel_Factory implements Factory<FlexDeliveryToRecipientTimeSlotSelectionViewModel> {
  private final Provider<FlexStateHolder> flexStateHolderProvider;

  /**
   * Keeps the provider unresolved until a view model is requested.
   */
  public FlexDeliveryToRecipientTimeSlotSelectionViewModel_Factory(Provider<FlexStateHolder> flexStateHolderProvider) {
    this.flexStateHolderProvider = flexStateHolderProvider;
  }

  @Override
  public FlexDeliveryToRecipientTimeSlotSelectionViewModel get() {
    // Resolves the state holder on every call, so each view model gets whatever that provider
    // yields at creation time.
    return newInstance(flexStateHolderProvider.get());
  }

  public static FlexDeliveryToRecipientTimeSlotSelectionViewModel_Factory create(
      Provider<FlexStateHolder> flexStateHolderProvider) {
    return new FlexDeliveryToRecipientTimeSlotSelectionViewModel_Factory(flexStateHolderProvider);
  }

  public static FlexDeliveryToRecipientTimeSlotSelectionViewModel newInstance(FlexStateHolder flexStateHolder) {
    return new FlexDeliveryToRecipientTimeSlotSelectionViewModel(flexStateHolder);
  }
}
