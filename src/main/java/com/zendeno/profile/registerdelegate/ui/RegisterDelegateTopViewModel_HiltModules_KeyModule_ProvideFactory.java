/*
 * Supplies the KeyModule key-set entry as a Factory<Boolean>. get() forwards to provide(), which
 * returns the constant true from KeyModule.provide().
 */
package com.zendeno.profile.registerdelegate.ui;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@ScopeMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RegisterDelegateTopViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static RegisterDelegateTopViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return RegisterDelegateTopViewModel_HiltModules.KeyModule.provide();
  }

  // The holder class delays building the single stateless factory until create() first touches it,
  // relying on the JVM to initialise the class once. Every create() call then returns that same
  // instance.
  private static final class InstanceHolder {
    private static final RegisterDelegateTopViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RegisterDelegateTopViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
