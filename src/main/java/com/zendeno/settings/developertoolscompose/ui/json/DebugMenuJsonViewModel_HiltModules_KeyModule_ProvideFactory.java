/*
 * Supplies the Boolean for DebugMenuJsonViewModel's key-set entry by delegating to
 * KeyModule.provide, which returns true. One instance is created through the holder class, and
 * create() returns that same object every time.
 */
package com.zendeno.settings.developertoolscompose.ui.json;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class DebugMenuJsonViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DebugMenuJsonViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DebugMenuJsonViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder delays building INSTANCE until create() first touches it, and class initialization
   * ensures one instance across threads.
   */
  private static final class InstanceHolder {
    private static final DebugMenuJsonViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DebugMenuJsonViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
