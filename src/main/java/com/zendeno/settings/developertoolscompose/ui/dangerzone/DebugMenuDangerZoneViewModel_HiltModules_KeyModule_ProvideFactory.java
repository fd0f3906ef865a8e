/*
 * Exposes KeyModule's key-set entry as a Factory<Boolean>. Both get and provide forward to
 * KeyModule.provide and return true. create returns a single shared instance kept in
 * InstanceHolder.
 */
package com.zendeno.settings.developertoolscompose.ui.dangerzone;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@ScopeMetadata
public final class DebugMenuDangerZoneViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DebugMenuDangerZoneViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.instance();
  }

  public static boolean provide() {
    return DebugMenuDangerZoneViewModel_HiltModules.KeyModule.provide();
  }

  private abstract static class InstanceHolder {
    /**
     * Initialized when InstanceHolder is first touched by instance(); JVM class initialization
     * guarantees this runs once, even with concurrent callers.
     */
    private static final DebugMenuDangerZoneViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DebugMenuDangerZoneViewModel_HiltModules_KeyModule_ProvideFactory();

    static DebugMenuDangerZoneViewModel_HiltModules_KeyModule_ProvideFactory instance() {
      return INSTANCE;
    }
  }
}
