/*
 * Exposes KeyModule.provide() as a Factory<Boolean>. get() boxes its result, which is always true,
 * and create() returns one shared instance.
 */
package com.zendeno.ost.checkoutflow.shoppingcart;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class OstShoppingCartViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static OstShoppingCartViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.getInstance();
  }

  public static boolean provide() {
    return OstShoppingCartViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder idiom: INSTANCE is built when this class is first initialized, on the first create()
   * call, and the JVM's class-initialization lock ensures only one instance is ever built.
   */
  private abstract static class InstanceHolder {
    private static final OstShoppingCartViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OstShoppingCartViewModel_HiltModules_KeyModule_ProvideFactory();

    static OstShoppingCartViewModel_HiltModules_KeyModule_ProvideFactory getInstance() {
      return INSTANCE;
    }
  }
}
