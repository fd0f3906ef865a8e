/*
 * Supplies the true marker from KeyModule.provide as a Factory of Boolean, tagged with the
 * HiltViewModelMap.KeySet qualifier. The factory holds no state, so create always returns the one
 * instance kept in InstanceHolder.
 */
package com.zendeno.jalravex.flow.timeslots;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class JalraVexTimeSlotSelectionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static JalraVexTimeSlotSelectionViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return JalraVexTimeSlotSelectionViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class delays building the shared instance until create first touches it, and JVM
   * class initialization makes that first build thread-safe.
   */
  private static final class InstanceHolder {
    private static final JalraVexTimeSlotSelectionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new JalraVexTimeSlotSelectionViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
