/*
 * Wraps KeyModule's key-set entry in a Factory<Boolean>. get and the static provide both defer to
 * KeyModule.provide, with get boxing the result. create returns one shared stateless instance from
 * a nested holder class, which the JVM initializes lazily on first access.
 */
package com.zendeno.settings.developertoolscompose.ui.uisection;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class DebugMenuUiViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DebugMenuUiViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder2.INSTANCE;
  }

  public static boolean provide() {
    return DebugMenuUiViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder2 {
    private static final DebugMenuUiViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DebugMenuUiViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
