/*
 * Builds a FlexDeliveryToRecipientConfirmationViewModel2 for Dagger by taking a FlexStateHolder
 * from its provider on each get call and passing it to the view model's constructor. The scope
 * metadata is empty, so each get call yields a new view model.
 */
package com.zendeno.flex.v2.deliverytorecipient.confirmation;

import com.zendeno.flex.apidata.FlexStateHolder;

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
    "rawtypes"
})
public final class FlexDeliveryToRecipientConfirmationViewModel2_Factory implements Factory<FlexDeliveryToRecipientConfirmationViewModel2> {
  private final Provider<FlexStateHolder> stateHolderProvider;

  public FlexDeliveryToRecipientConfirmationViewModel2_Factory(
      Provider<FlexStateHolder> stateHolderProvider) {
    this.stateHolderProvider = stateHolderProvider;
  }

  @Override
  public FlexDeliveryToRecipientConfirmationViewModel2 get() {
    // The provider is resolved here and not in the constructor, so the state holder is looked up
    // only when a view model is requested.
    return newInstance(stateHolderProvider.get());
  }

  public static FlexDeliveryToRecipientConfirmationViewModel2_Factory create(
      Provider<FlexStateHolder> stateHolderProvider) {
    return new FlexDeliveryToRecipientConfirmationViewModel2_Factory(stateHolderProvider);
  }

  public static FlexDeliveryToRecipientConfirmationViewModel2 newInstance(
      FlexStateHolder stateHolder) {
    return new FlexDeliveryToRecipientConfirmationViewModel2(stateHolder);
  }
}
