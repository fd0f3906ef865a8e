/*
 * Supplies the marker value of KeyModule to Dagger as a stateless Factory of Boolean. get() and
 * the static provide() both return KeyModule.provide(), which is always true. create() hands out
 * one shared instance.
 */
package com.zendeno.ost.alnovio.list;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class OstSePrintingOptionListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static OstSePrintingOptionListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.instance();
  }

  public static boolean provide() {
    return OstSePrintingOptionListViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Lazy holder: INSTANCE is built when instance() first touches this class, and JVM class
   * initialisation makes that one-time creation thread-safe without locking.
   */
  private abstract static class InstanceHolder {
    private static final OstSePrintingOptionListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OstSePrintingOptionListViewModel_HiltModules_KeyModule_ProvideFactory();

    static OstSePrintingOptionListViewModel_HiltModules_KeyModule_ProvideFactory instance() {
      return INSTANCE;
    }
  }
}
