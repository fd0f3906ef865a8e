/*
 * Supplies the KeySet entry for SydatixDebugViewModel as a Factory<Boolean>. get() boxes the
 * result of the static provide(), which forwards to KeyModule.provide() and so always yields true.
 */
package com.zendeno.sydatix.v2.debug;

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
public final class SydatixDebugViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SydatixDebugViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SydatixDebugViewModel_HiltModules.KeyModule.provide();
  }

  // The holder class delays building the single shared factory until create() is first called.
  // Class initialization guarantees it is built once without locking, and because the factory
  // keeps no state, one instance serves every caller.
  private static final class InstanceHolder {
    private static final SydatixDebugViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SydatixDebugViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
