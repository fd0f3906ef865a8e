/*
 * Wraps KeyModule.provide for the sender view model as a Dagger Factory of Boolean, and get
 * returns its boxed true. Since the factory holds no state, create hands out a single shared
 * instance.
 */
package com.zendeno.ost.address.sender;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class OstSenderAddressViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static OstSenderAddressViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.instance();
  }

  public static boolean provide() {
    return OstSenderAddressViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder class, so the shared factory is built on first use of create, and only once, through
   * JVM class initialization.
   */
  private abstract static class InstanceHolder {
    private static final OstSenderAddressViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OstSenderAddressViewModel_HiltModules_KeyModule_ProvideFactory();

    static OstSenderAddressViewModel_HiltModules_KeyModule_ProvideFactory instance() {
      return INSTANCE;
    }
  }
}
