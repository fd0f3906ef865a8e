/*
 * Factory for the KeyModule boolean entry. get and the static provide both delegate to
 * KeyModule.provide, so both return true, and create hands out one shared instance.
 */
package com.zendeno.tracking.returncode;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class ReturnCodeViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ReturnCodeViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.getInstance();
  }

  public static boolean provide() {
    return ReturnCodeViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class defers building INSTANCE until getInstance first runs, and JVM class
   * initialization runs that construction once even under concurrent calls.
   */
  private abstract static class InstanceHolder {
    private static final ReturnCodeViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ReturnCodeViewModel_HiltModules_KeyModule_ProvideFactory();

    static ReturnCodeViewModel_HiltModules_KeyModule_ProvideFactory getInstance() {
      return INSTANCE;
    }
  }
}
