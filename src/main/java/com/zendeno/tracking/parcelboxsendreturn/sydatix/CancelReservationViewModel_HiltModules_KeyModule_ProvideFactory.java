/*
 * Dagger factory for the key-set entry of CancelReservationViewModel; get() and the static
 * provide() both delegate to KeyModule.provide(), so each returns true. create() hands out one
 * shared instance.
 */
package com.zendeno.tracking.parcelboxsendreturn.sydatix;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class CancelReservationViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CancelReservationViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.instance();
  }

  public static boolean provide() {
    return CancelReservationViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initialises this nested class, and so INSTANCE, only when instance() is first called.
   */
  private abstract static class InstanceHolder {
    private static final CancelReservationViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CancelReservationViewModel_HiltModules_KeyModule_ProvideFactory();

    static CancelReservationViewModel_HiltModules_KeyModule_ProvideFactory instance() {
      return INSTANCE;
    }
  }
}
