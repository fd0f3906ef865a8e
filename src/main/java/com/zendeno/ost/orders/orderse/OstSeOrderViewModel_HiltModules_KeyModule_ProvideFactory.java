/*
 * Supplies the key-set entry for OstSeOrderViewModel by delegating to KeyModule.provide(), and
 * get() boxes that true value into a Boolean. The factory holds no state, so create() returns one
 * shared instance kept in a lazily loaded holder class.
 */
package com.zendeno.ost.orders.orderse;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class OstSeOrderViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static OstSeOrderViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return OstSeOrderViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final OstSeOrderViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OstSeOrderViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
