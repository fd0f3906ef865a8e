/*
 * Wraps the constant true key-set value for DangerousGoodsListViewModel in a Factory that keeps no
 * fields and is shared as one instance.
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
public final class DangerousGoodsListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  // The primitive true from provide() is boxed to Boolean to satisfy Factory<Boolean>.
  @Override
  public Boolean get() {
    return provide();
  }

  public static DangerousGoodsListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DangerousGoodsListViewModel_HiltModules.KeyModule.provide();
  }

  // INSTANCE is built lazily, the first time create() loads this holder, and only once under JVM
  // class initialisation rules.
  private static final class InstanceHolder {
    private static final DangerousGoodsListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DangerousGoodsListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
