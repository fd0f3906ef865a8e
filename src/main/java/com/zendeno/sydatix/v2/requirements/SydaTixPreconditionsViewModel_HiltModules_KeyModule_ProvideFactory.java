/*
 * Supplies the constant true key-set entry for SydaTixPreconditionsViewModel by delegating to
 * KeyModule.provide, with one factory object shared across all callers.
 */
package com.zendeno.sydatix.v2.requirements;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class SydaTixPreconditionsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SydaTixPreconditionsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SydaTixPreconditionsViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * INSTANCE is created when create first touches this holder class and is reused on every later
   * call.
   */
  private static final class InstanceHolder {
    static final SydaTixPreconditionsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SydaTixPreconditionsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
