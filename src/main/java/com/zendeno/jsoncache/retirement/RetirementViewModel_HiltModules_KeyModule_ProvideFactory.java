/*
 * Exposes KeyModule.provide() as a Dagger Factory<Boolean> for the view model key set. It has no
 * dependencies and always yields true.
 */
package com.zendeno.jsoncache.retirement;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class RetirementViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  /**
   * The factory has no state, so a single shared instance is returned. It is created lazily when
   * InstanceHolder is first loaded.
   */
  public static RetirementViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    // Delegates to the module method, so the value stays defined in one place.
    return RetirementViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final RetirementViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RetirementViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
