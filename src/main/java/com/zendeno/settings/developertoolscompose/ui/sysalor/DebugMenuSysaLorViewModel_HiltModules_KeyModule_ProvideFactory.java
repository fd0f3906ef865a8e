/*
 * Provides KeyModule's key-set entry to the graph as a Factory<Boolean>. get and provide both
 * delegate to KeyModule.provide, so each yields true. create returns one shared instance held in
 * InstanceHolder.
 */
package com.zendeno.settings.developertoolscompose.ui.sysalor;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@ScopeMetadata
public final class DebugMenuSysaLorViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DebugMenuSysaLorViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.instance();
  }

  public static boolean provide() {
    return DebugMenuSysaLorViewModel_HiltModules.KeyModule.provide();
  }

  private abstract static class InstanceHolder {
    /**
     * Created on the first instance() call, when InstanceHolder is initialized; JVM class
     * initialization ensures it is built only once, even across threads.
     */
    private static final DebugMenuSysaLorViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DebugMenuSysaLorViewModel_HiltModules_KeyModule_ProvideFactory();

    static DebugMenuSysaLorViewModel_HiltModules_KeyModule_ProvideFactory instance() {
      return INSTANCE;
    }
  }
}
