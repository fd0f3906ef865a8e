package com.zendeno.flex.deliverytorecipient.confirmation;

import com.zendeno.flex.apidata.FlexStateHolder;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FlexDeliveryToRecipientConfirmationViewModel_Factory implements Factory<FlexDeliveryToRecipientConfirmationViewModel> {
  private final Provider<FlexStateHolder> flexStateHolderProvider;

  /**
   * Keeps the provider unresolved until a view model is requested.
   */
  public FlexDeliveryToRecipientConfirmationViewModel_Factory(Provider<FlexStateHolder> flexStateHolderProvider) {
    this.flexStateHolderProvider = flexStateHolderProvider;
  }

  @Override
  public FlexDeliveryToRecipientConfirmationViewModel get() {
    // Resolves the state holder on every call, so each view model gets whatever that provider
    // yields at creation time.
    return newInstance(flexStateHolderProvider.get());
  }

  public static FlexDeliveryToRecipientConfirmationViewModel_Factory create(
      Provider<FlexStateHolder> flexStateHolderProvider) {
    return new FlexDeliveryToRecipientConfirmationViewModel_Factory(flexStateHolderProvider);
  }

  public static FlexDeliveryToRecipientConfirmationViewModel newInstance(FlexStateHolder flexStateHolder) {
    return new FlexDeliveryToRecipientConfirmationViewModel(flexStateHolder);
  }
}
