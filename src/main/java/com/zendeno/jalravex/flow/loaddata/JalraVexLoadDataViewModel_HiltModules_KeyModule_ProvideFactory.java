/*
 * Hands the KeyModule's true flag to Dagger as a Factory<Boolean> marked with the
 * HiltViewModelMap.KeySet qualifier. It holds no state, so create always returns one shared
 * instance, and get and provide both end in a call to KeyModule.provide.
 */
package com.zendeno.jalravex.flow.loaddata;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class JalraVexLoadDataViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static JalraVexLoadDataViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return JalraVexLoadDataViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM creates INSTANCE once, when create first touches this holder class.
   */
  private static final class InstanceHolder {
    private static final JalraVexLoadDataViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new JalraVexLoadDataViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
