/*
 * Dagger factory for KeyModule.provide. Both get and the static provide delegate to that method,
 * so every call yields true, and create hands out one shared instance.
 */
package com.zendeno.sydatix.ui.error;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class DidNotFitViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DidNotFitViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DidNotFitViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder class delays building the shared instance until create first reads it, because the JVM
   * initializes a class only once.
   */
  private static final class InstanceHolder {
    private static final DidNotFitViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DidNotFitViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
