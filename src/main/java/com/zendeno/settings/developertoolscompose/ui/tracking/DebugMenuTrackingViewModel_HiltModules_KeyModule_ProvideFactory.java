/*
 * Exposes KeyModule's key-set entry as a Factory<Boolean>. get and the static provide both return
 * whatever KeyModule.provide returns, with get boxing it. create hands out one shared, stateless
 * instance, held in a nested holder class so the JVM builds it lazily on first use.
 */
package com.zendeno.settings.developertoolscompose.ui.tracking;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class DebugMenuTrackingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DebugMenuTrackingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder2.INSTANCE;
  }

  public static boolean provide() {
    return DebugMenuTrackingViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder2 {
    private static final DebugMenuTrackingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DebugMenuTrackingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
