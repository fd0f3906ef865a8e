/*
 * Supplies the constant boolean from KeyModule.provide() for the key-set map entry. Both get() and
 * the static provide() delegate to that same method.
 */
package com.zendeno.ost.selectproduct.se;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class OstSeProductListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static OstSeProductListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.instance();
  }

  public static boolean provide() {
    return OstSeProductListViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Lazy holder: the single shared factory is created when create() first touches this class.
   * Class initialization makes this thread-safe, so every create() returns the same instance.
   */
  private abstract static class InstanceHolder {
    private static final OstSeProductListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OstSeProductListViewModel_HiltModules_KeyModule_ProvideFactory();

    static OstSeProductListViewModel_HiltModules_KeyModule_ProvideFactory instance() {
      return INSTANCE;
    }
  }
}
