/*
 * Supplies the constant key-set entry for the reject-parcel view model: get() and provide() both
 * delegate to KeyModule.provide(), which always returns true.
 */
package com.zendeno.customs.ui.rejectparcel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class CustomsDkRejectParcelViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  /**
   * The factory holds no state, so every caller shares one instance; the holder class is
   * initialised, and the instance built, on the first call here.
   */
  public static CustomsDkRejectParcelViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CustomsDkRejectParcelViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final CustomsDkRejectParcelViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CustomsDkRejectParcelViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
