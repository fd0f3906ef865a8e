/*
 * Supplies the marker value for the view model's key entry. get and the static provide both return
 * KeyModule.provide's result, and create hands out one shared factory.
 */
package com.zendeno.telritra;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Returns the constant key marker; the singleton holder creates it lazily on first create().
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class TelriTraViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // The primitive result is boxed to satisfy Factory<Boolean>.
    return provide();
  }

  public static TelriTraViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Every call returns the same instance; the factory has no fields, so sharing it is harmless.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return TelriTraViewModel_HiltModules.KeyModule.provide();
  }

  private abstract static class InstanceHolder {
    private static final TelriTraViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TelriTraViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
