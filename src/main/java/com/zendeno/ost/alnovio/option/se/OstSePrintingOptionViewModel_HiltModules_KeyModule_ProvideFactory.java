/*
 * Wraps KeyModule's marker value in a stateless Dagger Factory of Boolean. get() and the static
 * provide() both delegate to KeyModule.provide(), which always yields true. create() reuses one
 * shared instance.
 */
package com.zendeno.ost.alnovio.option.se;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class OstSePrintingOptionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static OstSePrintingOptionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.instance();
  }

  public static boolean provide() {
    return OstSePrintingOptionViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder idiom: INSTANCE is built on the first call to instance(), and JVM class initialisation
   * guarantees that happens once across threads.
   */
  private abstract static class InstanceHolder {
    private static final OstSePrintingOptionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OstSePrintingOptionViewModel_HiltModules_KeyModule_ProvideFactory();

    static OstSePrintingOptionViewModel_HiltModules_KeyModule_ProvideFactory instance() {
      return INSTANCE;
    }
  }
}
