/*
 * Supplies KeyModule's true key-set flag to Dagger as a Factory<Boolean>. Both get and the static
 * provide delegate to KeyModule.provide. The factory holds no state, so create always returns one
 * shared instance from InstanceHolder.
 */
package com.zendeno.flex.v2.deliverytorecipient.confirmation;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FlexDeliveryToRecipientConfirmationViewModel2_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static FlexDeliveryToRecipientConfirmationViewModel2_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return FlexDeliveryToRecipientConfirmationViewModel2_HiltModules.KeyModule.provide();
  }

  // The holder class is loaded only when create first reads INSTANCE, so the shared factory is
  // built lazily. JVM class initialisation builds it exactly once, even with concurrent callers.
  private static final class InstanceHolder {
    private static final FlexDeliveryToRecipientConfirmationViewModel2_HiltModules_KeyModule_ProvideFactory INSTANCE = new FlexDeliveryToRecipientConfirmationViewModel2_HiltModules_KeyModule_ProvideFactory();
  }
}
