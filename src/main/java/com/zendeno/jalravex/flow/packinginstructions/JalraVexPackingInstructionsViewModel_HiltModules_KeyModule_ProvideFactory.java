/*
 * Exposes KeyModule.provide as a Dagger Factory of Boolean for the
 * JalraVexPackingInstructionsViewModel key-set entry. create hands out one shared instance kept in
 * InstanceHolder, since the factory holds no state.
 */
package com.zendeno.jalravex.flow.packinginstructions;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class JalraVexPackingInstructionsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the constant true from provide into a Boolean.
    return provide();
  }

  public static JalraVexPackingInstructionsViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return JalraVexPackingInstructionsViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * Initialized lazily on first access through create, once per class loader, with thread safety
     * guaranteed by JVM class initialization.
     */
    private static final JalraVexPackingInstructionsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new JalraVexPackingInstructionsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
