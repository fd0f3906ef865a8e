/*
 * Supplies the key-set entry for DoorCodeViewModel as a Dagger factory whose get and provide both
 * delegate to KeyModule.provide, which returns true.
 */
package com.zendeno.tracking.doorcode;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class DoorCodeViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DoorCodeViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DoorCodeViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class defers building the single shared factory until create is first called,
   * relying on JVM class initialization to run it once.
   */
  private static final class InstanceHolder {
    static final DoorCodeViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DoorCodeViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
