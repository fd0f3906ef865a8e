/*
 * Supplies KeyModule's key-set entry through one shared factory instance that holds no state. get
 * and provide both delegate to KeyModule.provide, which returns true.
 */
package com.zendeno.tracking.archive;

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
    "KotlinInternalInJava"
})
public final class TrackingArchiveViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static TrackingArchiveViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return TrackingArchiveViewModel_HiltModules.KeyModule.provide();
  }

  // Holder idiom: INSTANCE is built on the first create call, and class initialization ensures it
  // is built only once across threads.
  private static final class InstanceHolder {
    private static final TrackingArchiveViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TrackingArchiveViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
