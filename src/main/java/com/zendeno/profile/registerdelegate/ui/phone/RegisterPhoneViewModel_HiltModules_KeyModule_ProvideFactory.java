/*
 * Supplies the key-set entry for RegisterPhoneViewModel as a Dagger Factory. get and the static
 * provide both return KeyModule.provide(). create hands back one shared instance held in a nested
 * class.
 */
package com.zendeno.profile.registerdelegate.ui.phone;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class RegisterPhoneViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static RegisterPhoneViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return RegisterPhoneViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder idiom: the JVM builds INSTANCE when create first touches this class, once and
   * thread-safely, with no lock in create.
   */
  private abstract static class InstanceHolder {
    private static final RegisterPhoneViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RegisterPhoneViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
