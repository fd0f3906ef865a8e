/*
 * Supplies the key-set flag for TrackingDetailsViewModel: get and provide both return KeyModule's
 * constant true.
 */
package com.zendeno.tracking.details.v2;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class TrackingDetailsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static TrackingDetailsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Every call returns the same stateless instance.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return TrackingDetailsViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initializes this holder class on first access, so the instance is created once, on the
   * first create call.
   */
  private static final class InstanceHolder {
    private static final TrackingDetailsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TrackingDetailsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
