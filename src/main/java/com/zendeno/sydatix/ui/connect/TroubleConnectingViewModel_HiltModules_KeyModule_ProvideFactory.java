/*
 * Exposes KeyModule.provide, which always returns true, as a Dagger Factory of Boolean. Since the
 * factory carries no state, create returns one shared instance from a nested holder class.
 */
package com.zendeno.sydatix.ui.connect;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class TroubleConnectingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static TroubleConnectingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Every call returns the same instance; nothing is allocated after the first call.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return TroubleConnectingViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Loaded only on the first create call, so the instance is made lazily, and class initialisation
   * makes that thread-safe without locking.
   */
  private static final class InstanceHolder {
    private static final TroubleConnectingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TroubleConnectingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
