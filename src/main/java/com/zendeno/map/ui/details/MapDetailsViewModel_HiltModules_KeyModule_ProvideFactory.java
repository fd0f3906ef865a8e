/*
 * Dagger factory for KeyModule.provide, which supplies the true flag that marks
 * MapDetailsViewModel in the view model key set.
 */
package com.zendeno.map.ui.details;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class MapDetailsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Delegates to the module method, so each call returns the same true value.
    return provide();
  }

  public static MapDetailsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MapDetailsViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class is initialized on first access to create, which gives a single shared factory
   * without explicit locking.
   */
  private static final class InstanceHolder {
    static final MapDetailsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MapDetailsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
