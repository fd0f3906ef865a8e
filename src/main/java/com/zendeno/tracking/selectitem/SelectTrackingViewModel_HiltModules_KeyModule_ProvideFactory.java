/*
 * Exposes KeyModule.provide() as a Factory<Boolean> so the key-set entry can be requested like any
 * other binding. It has no dependencies, so create() hands out one shared instance, and get()
 * boxes the true that provide() returns.
 */
package com.zendeno.tracking.selectitem;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@ScopeMetadata
@DaggerGenerated
public final class SelectTrackingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SelectTrackingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SelectTrackingViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class creates the single instance lazily and thread-safely on the first create()
   * call.
   */
  private static final class InstanceHolder {
    private static final SelectTrackingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SelectTrackingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
