/*
 * Supplies KeyModule's Boolean marker by delegating to its static provide method. create always
 * returns one shared instance, built lazily through the nested holder class.
 */
package com.zendeno.ost.orders.orderdk;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class OstDkOrderViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // The primitive returned by provide is boxed into a Boolean here.
    return provide();
  }

  public static OstDkOrderViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return OstDkOrderViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final OstDkOrderViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OstDkOrderViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
