/*
 * Supplies the Boolean for KeyModule's key-set entry. Both get and the static provide forward to
 * KeyModule.provide, so every call yields true.
 */
package com.zendeno.ost.destinationcountrypicker;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class SelectDestinationBottomSheetViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SelectDestinationBottomSheetViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SelectDestinationBottomSheetViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class defers creating the shared instance until create is first called, and JVM
   * class initialization makes that creation happen once.
   */
  private static final class InstanceHolder {
    private static final SelectDestinationBottomSheetViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SelectDestinationBottomSheetViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
