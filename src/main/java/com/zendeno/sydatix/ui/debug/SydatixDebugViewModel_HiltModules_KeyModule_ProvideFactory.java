/*
 * Supplies the key-set entry for SydatixDebugViewModel; get and provide both delegate to
 * KeyModule.provide and so always yield true. create returns one shared instance kept in a holder
 * class.
 */
package com.zendeno.sydatix.ui.debug;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class SydatixDebugViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SydatixDebugViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Returns the same instance on every call.
    return InstanceHolder.getInstance();
  }

  public static boolean provide() {
    return SydatixDebugViewModel_HiltModules.KeyModule.provide();
  }

  private abstract static class InstanceHolder {
    /**
     * Built when InstanceHolder is first used, which happens the first time create is called.
     */
    private static final SydatixDebugViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SydatixDebugViewModel_HiltModules_KeyModule_ProvideFactory();

    static SydatixDebugViewModel_HiltModules_KeyModule_ProvideFactory getInstance() {
      return INSTANCE;
    }
  }
}
