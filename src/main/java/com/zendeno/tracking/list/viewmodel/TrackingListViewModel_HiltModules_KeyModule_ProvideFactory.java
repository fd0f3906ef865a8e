/*
 * Supplies the always-true key-set marker for TrackingListViewModel by delegating to
 * KeyModule.provide().
 */
package com.zendeno.tracking.list.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class TrackingListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static TrackingListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return TrackingListViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder whose static field is created by JVM class initialization on the first create() call,
   * so every caller gets the same stateless factory.
   */
  private abstract static class InstanceHolder {
    private static final TrackingListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TrackingListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
