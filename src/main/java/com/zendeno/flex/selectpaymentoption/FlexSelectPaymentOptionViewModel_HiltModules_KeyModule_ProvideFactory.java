/*
 * Supplies KeyModule's key-set entry for FlexSelectPaymentOptionViewModel as a Factory<Boolean>,
 * delegating to KeyModule.provide(), so it always yields true. The factory holds no state, so
 * create() hands out one shared instance.
 */
package com.zendeno.flex.selectpaymentoption;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
@ScopeMetadata
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class FlexSelectPaymentOptionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // The primitive true from provide() is boxed to Boolean here.
    return provide();
  }

  public static FlexSelectPaymentOptionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The nested holder class builds the singleton lazily on the first create() call, relying on
    // the JVM's class-initialisation guarantee for thread safety without explicit locks.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return FlexSelectPaymentOptionViewModel_HiltModules.KeyModule.provide();
  }

  private abstract static class InstanceHolder {
    private static final FlexSelectPaymentOptionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FlexSelectPaymentOptionViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
