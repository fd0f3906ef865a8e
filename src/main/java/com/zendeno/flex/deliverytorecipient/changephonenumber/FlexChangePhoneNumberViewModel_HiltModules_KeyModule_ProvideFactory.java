/*
 * Wraps KeyModule.provide() as a Factory<Boolean> for the key-set binding of
 * FlexChangePhoneNumberViewModel. The qualifier metadata names the same KeySet qualifier used in
 * the module.
 */
package com.zendeno.flex.deliverytorecipient.changephonenumber;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class FlexChangePhoneNumberViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  /**
   * Returns the one shared instance rather than a new factory. InstanceHolder builds that instance
   * when this method first accesses it.
   */
  public static FlexChangePhoneNumberViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return FlexChangePhoneNumberViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final FlexChangePhoneNumberViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FlexChangePhoneNumberViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
