/*
 * Exposes KeyModule.provide() as a Dagger Factory of Boolean so the key-set entry for
 * TroubleConnectingViewModel can be contributed. The factory holds no state, so create() hands out
 * one shared instance.
 */
package com.zendeno.sydatix.v2.troubleconnecting;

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
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return TroubleConnectingViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class defers building the instance until create() first touches it. JVM class
   * initialization then builds it exactly once.
   */
  private static final class InstanceHolder {
    private static final TroubleConnectingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TroubleConnectingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
