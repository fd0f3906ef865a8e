/*
 * Produces the key-set entry for the API environments view model by forwarding to
 * KeyModule.provide, which returns true. Because the factory holds no state, create() returns a
 * single shared instance.
 */
package com.zendeno.settings.developertoolscompose.ui.apienvironments;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class DebugMenuApiEnvironmentsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DebugMenuApiEnvironmentsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.instance();
  }

  public static boolean provide() {
    return DebugMenuApiEnvironmentsViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Initialization of this nested class is deferred until instance() is first called. JVM class
   * initialization runs once, so every caller gets the same object.
   */
  private abstract static class InstanceHolder {
    private static final DebugMenuApiEnvironmentsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DebugMenuApiEnvironmentsViewModel_HiltModules_KeyModule_ProvideFactory();

    static DebugMenuApiEnvironmentsViewModel_HiltModules_KeyModule_ProvideFactory instance() {
      return INSTANCE;
    }
  }
}
