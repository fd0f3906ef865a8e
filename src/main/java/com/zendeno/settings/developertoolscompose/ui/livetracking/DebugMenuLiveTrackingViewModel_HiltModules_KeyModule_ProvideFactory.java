/*
 * Supplies the Boolean for DebugMenuLiveTrackingViewModel's key-set entry by delegating to
 * KeyModule.provide, which returns true. One shared instance lives in the holder class, so every
 * create() call returns the same object. get() boxes the primitive result.
 */
package com.zendeno.settings.developertoolscompose.ui.livetracking;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class DebugMenuLiveTrackingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DebugMenuLiveTrackingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DebugMenuLiveTrackingViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * INSTANCE is built only when create() first loads this class, and class initialization keeps it
   * to one instance across threads.
   */
  private static final class InstanceHolder {
    private static final DebugMenuLiveTrackingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DebugMenuLiveTrackingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
