/*
 * Returns the constant true for the reason view model's key-set entry by forwarding to
 * KeyModule.provide(). With no dependencies, a single instance is created lazily in
 * InstanceHolder, and every create() returns that same object.
 */
package com.zendeno.sydatix.relocate.reason;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class RelocateParcelSelectReasonViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // The primitive result is boxed because Factory needs an object type.
    return provide();
  }

  public static RelocateParcelSelectReasonViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.instance();
  }

  public static boolean provide() {
    return RelocateParcelSelectReasonViewModel_HiltModules.KeyModule.provide();
  }

  private abstract static class InstanceHolder {
    private static final RelocateParcelSelectReasonViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RelocateParcelSelectReasonViewModel_HiltModules_KeyModule_ProvideFactory();

    static RelocateParcelSelectReasonViewModel_HiltModules_KeyModule_ProvideFactory instance() {
      return INSTANCE;
    }
  }
}
