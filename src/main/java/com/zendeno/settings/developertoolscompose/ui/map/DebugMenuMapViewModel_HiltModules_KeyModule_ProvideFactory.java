/*
 * Supplies the Boolean for DebugMenuMapViewModel's key-set entry by delegating to
 * KeyModule.provide, which returns true. One instance is created lazily in the holder class, and
 * create() returns it every time.
 */
package com.zendeno.settings.developertoolscompose.ui.map;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class DebugMenuMapViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DebugMenuMapViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DebugMenuMapViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder delays building INSTANCE until create() first touches it, and class initialization
   * yields one instance across threads.
   */
  private static final class InstanceHolder {
    private static final DebugMenuMapViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DebugMenuMapViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
