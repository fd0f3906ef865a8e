/*
 * Supplies the KeyModule marker value as a Factory<Boolean>. get() and the static provide() both
 * end in KeyModule.provide(), and create() returns one shared instance.
 */
package com.zendeno.ost.itemdetails.cartitemdetails.dk;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class OstDkCartItemDetailsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static OstDkCartItemDetailsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return OstDkCartItemDetailsViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class is loaded on the first use of create(), so class initialization builds the
   * single instance lazily and thread-safely.
   */
  private static final class InstanceHolder {
    private static final OstDkCartItemDetailsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OstDkCartItemDetailsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
