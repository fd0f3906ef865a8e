/*
 * Hands the KeyModule's true flag to Dagger as a Factory<Boolean> marked with the
 * HiltViewModelMap.KeySet qualifier. It keeps no state, so create always returns the single shared
 * instance. Both get and the static provide end in a call to KeyModule.provide.
 */
package com.zendeno.jalravex.flow.instructionlist;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class JalraVexInstructionsListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static JalraVexInstructionsListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return JalraVexInstructionsListViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initializes this holder class, and so INSTANCE, once, on the first call to create,
   * which avoids explicit synchronization.
   */
  private static final class InstanceHolder {
    private static final JalraVexInstructionsListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new JalraVexInstructionsListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
