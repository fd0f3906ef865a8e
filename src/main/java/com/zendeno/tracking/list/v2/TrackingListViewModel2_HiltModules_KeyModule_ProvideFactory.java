/*
 * Exposes KeyModule.provide() as a Factory<Boolean>, so the key-set entry for
 * TrackingListViewModel2 always yields true. Both get() and the static provide() delegate to that
 * method.
 */
package com.zendeno.tracking.list.v2;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TrackingListViewModel2_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static TrackingListViewModel2_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.instance();
  }

  public static boolean provide() {
    return TrackingListViewModel2_HiltModules.KeyModule.provide();
  }

  // Holder class: the single factory is created only when create() first touches InstanceHolder,
  // and class initialisation ensures that this creation happens once across threads.
  private abstract static class InstanceHolder {
    private static final TrackingListViewModel2_HiltModules_KeyModule_ProvideFactory INSTANCE = new TrackingListViewModel2_HiltModules_KeyModule_ProvideFactory();

    static TrackingListViewModel2_HiltModules_KeyModule_ProvideFactory instance() {
      return INSTANCE;
    }
  }
}
