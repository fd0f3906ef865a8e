/*
 * Supplies the constant Boolean for the KeyModule key-set entry. get() and the static provide()
 * both delegate to KeyModule.provide(), and create() returns one shared instance.
 */
package com.zendeno.ost.selectproduct.dk;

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
public final class OstDkProductListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static OstDkProductListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The nested holder delays creating the single instance until the first call to create().
    // Class initialisation makes that creation happen only once, without explicit locking.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return OstDkProductListViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final OstDkProductListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OstDkProductListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
