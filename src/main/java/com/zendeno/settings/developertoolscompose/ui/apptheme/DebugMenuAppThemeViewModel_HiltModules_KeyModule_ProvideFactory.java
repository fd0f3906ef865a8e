/*
 * Supplies KeyModule's key-set entry to the graph as a Factory<Boolean>. Both get and provide
 * delegate to KeyModule.provide, so each returns true, and create hands back one shared instance.
 */
package com.zendeno.settings.developertoolscompose.ui.apptheme;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@ScopeMetadata
public final class DebugMenuAppThemeViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DebugMenuAppThemeViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.instance();
  }

  public static boolean provide() {
    return DebugMenuAppThemeViewModel_HiltModules.KeyModule.provide();
  }

  private abstract static class InstanceHolder {
    /**
     * Built when InstanceHolder is first initialized, on the first instance() call; JVM class
     * initialization makes this happen once, even across threads.
     */
    private static final DebugMenuAppThemeViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DebugMenuAppThemeViewModel_HiltModules_KeyModule_ProvideFactory();

    static DebugMenuAppThemeViewModel_HiltModules_KeyModule_ProvideFactory instance() {
      return INSTANCE;
    }
  }
}
