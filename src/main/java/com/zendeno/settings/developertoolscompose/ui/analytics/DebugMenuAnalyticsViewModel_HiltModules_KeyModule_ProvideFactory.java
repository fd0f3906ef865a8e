/*
 * Supplies the Boolean entry for the analytics view model's key-set binding by delegating to
 * KeyModule.provide, which returns true. The factory has no state, so create() hands out one
 * shared instance held in a nested holder class.
 */
package com.zendeno.settings.developertoolscompose.ui.analytics;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class DebugMenuAnalyticsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DebugMenuAnalyticsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.instance();
  }

  public static boolean provide() {
    return DebugMenuAnalyticsViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder's static field is initialized on first access to instance(), so the shared factory
   * is created lazily and only once.
   */
  private abstract static class InstanceHolder {
    private static final DebugMenuAnalyticsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DebugMenuAnalyticsViewModel_HiltModules_KeyModule_ProvideFactory();

    static DebugMenuAnalyticsViewModel_HiltModules_KeyModule_ProvideFactory instance() {
      return INSTANCE;
    }
  }
}
