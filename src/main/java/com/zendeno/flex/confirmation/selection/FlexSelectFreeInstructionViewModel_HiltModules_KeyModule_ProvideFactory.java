/*
 * Wraps the key-set entry for FlexSelectFreeInstructionViewModel as a Dagger Factory<Boolean>.
 * get() boxes provide(), which reads KeyModule.provide(), so the value, always true, is defined in
 * one place.
 */
package com.zendeno.flex.confirmation.selection;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class FlexSelectFreeInstructionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static FlexSelectFreeInstructionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return FlexSelectFreeInstructionViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holds the one shared factory, created when create() is first called.
   */
  private static final class InstanceHolder {
    private static final FlexSelectFreeInstructionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FlexSelectFreeInstructionViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
