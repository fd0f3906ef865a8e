/*
 * Supplies the KeyModule constant as a boxed Boolean through one stateless instance shared by
 * every caller of create.
 */
package com.zendeno.tracking.details.fragment.deliveryUpdates;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@ScopeMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DeliveryUpdatesViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Autoboxes the primitive returned by the module.
    return provide();
  }

  public static DeliveryUpdatesViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DeliveryUpdatesViewModel_HiltModules.KeyModule.provide();
  }

  // Lazy holder: INSTANCE is built when create first touches this class, and class initialization
  // makes that happen once and thread-safely without locks.
  private static final class InstanceHolder {
    static final DeliveryUpdatesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DeliveryUpdatesViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
