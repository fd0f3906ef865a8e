/*
 * Supplies the key-set marker for PelveTraVisualizerViewModel by calling KeyModule.provide. create
 * always returns the single instance in the nested holder, which is created lazily the first time
 * the holder class is loaded.
 */
package com.zendeno.pelvetra.ui;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class PelveTraVisualizerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PelveTraVisualizerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PelveTraVisualizerViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * One instance is enough because the factory has no fields, and get() returns the same value
     * each time.
     */
    private static final PelveTraVisualizerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PelveTraVisualizerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
