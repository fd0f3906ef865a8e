/*
 * Supplies the key-set entry for AvailabilityViewModel by delegating to KeyModule.provide, so it
 * returns true every time. The factory holds no state, so create returns one shared instance from
 * InstanceHolder, which is built when that nested class is first loaded.
 */
package com.zendeno.tracking.parcelboxsendreturn.map;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
})
public final class AvailabilityViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AvailabilityViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AvailabilityViewModel_HiltModules.KeyModule.provide();
  }

  private abstract static class InstanceHolder {
    private static final AvailabilityViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AvailabilityViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
