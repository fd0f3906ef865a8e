/*
 * Exposes KeyModule's marker value as a Dagger Factory of Boolean that holds no state. Both get()
 * and the static provide() forward to KeyModule.provide(), which always returns true. create()
 * returns a single shared instance.
 */
package com.zendeno.ost.alnovio.option.dk;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class OstDkPrintAtServicePointViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static OstDkPrintAtServicePointViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.instance();
  }

  public static boolean provide() {
    return OstDkPrintAtServicePointViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * INSTANCE is created once, when instance() first loads this nested class. The JVM's class
   * initialisation rules make that creation thread-safe with no explicit lock.
   */
  private abstract static class InstanceHolder {
    private static final OstDkPrintAtServicePointViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OstDkPrintAtServicePointViewModel_HiltModules_KeyModule_ProvideFactory();

    static OstDkPrintAtServicePointViewModel_HiltModules_KeyModule_ProvideFactory instance() {
      return INSTANCE;
    }
  }
}
