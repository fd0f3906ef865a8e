/*
 * Supplies the constant Boolean for the KeyModule key-set entry. Both get() and the static
 * provide() delegate to KeyModule.provide(), and create() hands out one shared instance.
 */
package com.zendeno.ost.productpreparationflow.productdetail.se;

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
public final class OstSeProductDetailsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static OstSeProductDetailsViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    // The holder class is initialised only on first access. Under the JVM class-initialisation
    // rules, the single instance is therefore created lazily, without explicit locking.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return OstSeProductDetailsViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final OstSeProductDetailsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OstSeProductDetailsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
