/*
 * Supplies the constant true key-set flag for SydaTixNavigationViewModel by delegating to
 * KeyModule.provide, with one factory object shared by every caller.
 */
package com.zendeno.sydatix.v2.navigation;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class SydaTixNavigationViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SydaTixNavigationViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SydaTixNavigationViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initializes this holder once, on the first call to create, so every create call
   * returns the same stateless instance.
   */
  private static final class InstanceHolder {
    static final SydaTixNavigationViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SydaTixNavigationViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
