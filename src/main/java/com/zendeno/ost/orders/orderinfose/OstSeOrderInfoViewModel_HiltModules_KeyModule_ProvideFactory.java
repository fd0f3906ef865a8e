/*
 * Exposes KeyModule.provide() as a Factory<Boolean> backed by one shared instance. The component
 * can then read the key-set entry for OstSeOrderInfoViewModel without allocating a factory per
 * request.
 */
package com.zendeno.ost.orders.orderinfose;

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
public final class OstSeOrderInfoViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static OstSeOrderInfoViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return OstSeOrderInfoViewModel_HiltModules.KeyModule.provide();
  }

  // Holder idiom: the JVM creates INSTANCE lazily and thread-safely on the first create() call.
  private static final class InstanceHolder {
    private static final OstSeOrderInfoViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OstSeOrderInfoViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
