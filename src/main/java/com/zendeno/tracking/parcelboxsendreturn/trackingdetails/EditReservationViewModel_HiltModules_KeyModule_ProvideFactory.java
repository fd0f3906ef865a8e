/*
 * Dagger factory for the key-set entry of EditReservationViewModel; get() and the static provide()
 * both delegate to KeyModule.provide(), so each returns true. create() hands out one shared
 * instance.
 */
package com.zendeno.tracking.parcelboxsendreturn.trackingdetails;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class EditReservationViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static EditReservationViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.instance();
  }

  public static boolean provide() {
    return EditReservationViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initialises this nested class, and so INSTANCE, only when instance() is first called.
   */
  private abstract static class InstanceHolder {
    private static final EditReservationViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new EditReservationViewModel_HiltModules_KeyModule_ProvideFactory();

    static EditReservationViewModel_HiltModules_KeyModule_ProvideFactory instance() {
      return INSTANCE;
    }
  }
}
