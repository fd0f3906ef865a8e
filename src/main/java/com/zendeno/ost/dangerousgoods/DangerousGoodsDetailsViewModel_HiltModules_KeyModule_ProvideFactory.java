/*
 * Exposes the always-true key-set value for DangerousGoodsDetailsViewModel as a stateless Factory
 * shared through a single instance.
 */
package com.zendeno.ost.dangerousgoods;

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
public final class DangerousGoodsDetailsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  // Each call returns the boxed form of provide(), which is always true.
  @Override
  public Boolean get() {
    return provide();
  }

  public static DangerousGoodsDetailsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DangerousGoodsDetailsViewModel_HiltModules.KeyModule.provide();
  }

  // The nested holder delays creating INSTANCE until create() is first called, and JVM class
  // initialisation guarantees that it is created once.
  private static final class InstanceHolder {
    private static final DangerousGoodsDetailsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DangerousGoodsDetailsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
