/*
 * Wraps OstMainViewModel_HiltModules.KeyModule.provide() as a Dagger Factory<Boolean>. The factory
 * has no state, and create() returns one shared instance from a holder class that Java initializes
 * on first use.
 */
package com.zendeno.ost.main;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class OstMainViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the primitive from provide() to satisfy the Factory<Boolean> return type.
    return provide();
  }

  public static OstMainViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return OstMainViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final OstMainViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OstMainViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
