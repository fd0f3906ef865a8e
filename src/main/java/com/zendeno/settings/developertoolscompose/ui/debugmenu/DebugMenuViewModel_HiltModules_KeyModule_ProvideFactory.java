/*
 * Exposes KeyModule.provide() as a Dagger Factory<Boolean> for DebugMenuViewModel's key-set entry;
 * get() and provide() both end in that module method.
 */
package com.zendeno.settings.developertoolscompose.ui.debugmenu;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class DebugMenuViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DebugMenuViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DebugMenuViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The single instance is created lazily on first use of create(), and the JVM's class
   * initialisation makes that setup happen once, even across threads.
   */
  private abstract static class InstanceHolder {
    private static final DebugMenuViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DebugMenuViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
