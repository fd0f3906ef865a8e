/*
 * Exposes KeyModule.provide as a Dagger Factory of Boolean for the JalraVexPerformBookingViewModel
 * key-set entry. create always returns the single stateless instance held in InstanceHolder.
 */
package com.zendeno.jalravex.flow.performbooking;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class JalraVexPerformBookingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Autoboxes the constant true returned by provide.
    return provide();
  }

  public static JalraVexPerformBookingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return JalraVexPerformBookingViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * Created once, when create first touches InstanceHolder, and JVM class initialization makes
     * this thread-safe.
     */
    private static final JalraVexPerformBookingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new JalraVexPerformBookingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
