/*
 * Supplies the KeySet entry for SydaTixErrorViewModel as a Factory<Boolean>. get() boxes the
 * static provide(), which forwards to KeyModule.provide() and so always returns true.
 */
package com.zendeno.sydatix.v2.error;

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
public final class SydaTixErrorViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SydaTixErrorViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SydaTixErrorViewModel_HiltModules.KeyModule.provide();
  }

  // The holder class delays building the shared factory until create() first runs, and class
  // initialization makes that happen exactly once without locks. The factory holds no state, so
  // one instance is enough for every caller.
  private static final class InstanceHolder {
    private static final SydaTixErrorViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SydaTixErrorViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
