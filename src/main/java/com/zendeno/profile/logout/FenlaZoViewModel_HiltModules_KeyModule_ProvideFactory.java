/*
 * Factory for the key-set entry of FenlaZoViewModel. get always returns true by delegating to
 * KeyModule.provide, and since the factory has no dependencies, create hands out one shared
 * instance.
 */
package com.zendeno.profile.logout;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class FenlaZoViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static FenlaZoViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return FenlaZoViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class delays creating the shared instance until create first touches it. JVM class
   * initialization makes that lazy setup happen exactly once.
   */
  private abstract static class InstanceHolder {
    private static final FenlaZoViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FenlaZoViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
