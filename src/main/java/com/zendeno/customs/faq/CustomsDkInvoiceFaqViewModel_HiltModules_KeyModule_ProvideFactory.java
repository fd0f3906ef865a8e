/*
 * Exposes KeyModule.provide as a Dagger factory for the qualified key-set Boolean. create returns
 * one shared, stateless instance kept in a nested holder class, and get and the static provide
 * both call the module method directly.
 */
package com.zendeno.customs.faq;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class CustomsDkInvoiceFaqViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Autoboxes the primitive true from provide into a Boolean.
    return provide();
  }

  public static CustomsDkInvoiceFaqViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.instance();
  }

  public static boolean provide() {
    return CustomsDkInvoiceFaqViewModel_HiltModules.KeyModule.provide();
  }

  // The JVM loads this class on the first create call and initializes it once, so every caller
  // gets the same INSTANCE.
  private abstract static class InstanceHolder {
    private static final CustomsDkInvoiceFaqViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CustomsDkInvoiceFaqViewModel_HiltModules_KeyModule_ProvideFactory();

    static CustomsDkInvoiceFaqViewModel_HiltModules_KeyModule_ProvideFactory instance() {
      return INSTANCE;
    }
  }
}
