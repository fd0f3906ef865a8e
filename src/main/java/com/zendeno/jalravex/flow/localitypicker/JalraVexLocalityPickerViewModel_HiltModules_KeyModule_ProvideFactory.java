/*
 * Exposes KeyModule.provide as a Dagger Factory of Boolean, so the key-set entry for
 * JalraVexLocalityPickerViewModel can be supplied through a provider. create always returns the
 * one instance held by InstanceHolder.
 */
package com.zendeno.jalravex.flow.localitypicker;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class JalraVexLocalityPickerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // The primitive true from provide is autoboxed to Boolean here.
    return provide();
  }

  public static JalraVexLocalityPickerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return JalraVexLocalityPickerViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * Built the first time InstanceHolder is touched, which is in create. JVM class initialization
     * makes this happen once and thread-safely.
     */
    private static final JalraVexLocalityPickerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new JalraVexLocalityPickerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
