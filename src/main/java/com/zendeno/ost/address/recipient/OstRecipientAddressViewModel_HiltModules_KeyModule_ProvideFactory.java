/*
 * Exposes KeyModule.provide as a Dagger Factory of Boolean. get boxes the static provide result,
 * which always comes back as true. The factory has no state, so create returns one shared instance
 * from InstanceHolder.
 */
package com.zendeno.ost.address.recipient;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class OstRecipientAddressViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static OstRecipientAddressViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.instance();
  }

  public static boolean provide() {
    return OstRecipientAddressViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The nested holder postpones building the shared factory until create first touches it. JVM
   * class initialization ensures it is created only once, even under concurrent first calls.
   */
  private abstract static class InstanceHolder {
    private static final OstRecipientAddressViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OstRecipientAddressViewModel_HiltModules_KeyModule_ProvideFactory();

    static OstRecipientAddressViewModel_HiltModules_KeyModule_ProvideFactory instance() {
      return INSTANCE;
    }
  }
}
