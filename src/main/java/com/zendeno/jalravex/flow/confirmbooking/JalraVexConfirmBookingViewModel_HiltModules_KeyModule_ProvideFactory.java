/*
 * Hands the KeyModule's true flag to Dagger as a Factory<Boolean> marked with the
 * HiltViewModelMap.KeySet qualifier. The factory has no state, so create always returns one shared
 * instance, and get forwards to the static provide, which calls KeyModule.provide.
 */
package com.zendeno.jalravex.flow.confirmbooking;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class JalraVexConfirmBookingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static JalraVexConfirmBookingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return JalraVexConfirmBookingViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM builds INSTANCE once, on first use of this holder class, so the first call to create
   * sets it up without extra locking.
   */
  private static final class InstanceHolder {
    private static final JalraVexConfirmBookingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new JalraVexConfirmBookingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
