/*
 * Supplies KeyModule's true value to Dagger: get() and the static provide() both forward to
 * RegisterEmailViewModel_HiltModules.KeyModule.provide(), and create() hands back one shared
 * stateless instance.
 */
package com.zendeno.profile.registerdelegate.ui.email;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class RegisterEmailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static RegisterEmailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return RegisterEmailViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder idiom: INSTANCE is built when this nested class is first loaded on the first create()
   * call, and JVM class initialization guarantees only one instance.
   */
  private static final class InstanceHolder {
    private static final RegisterEmailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RegisterEmailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
