/*
 * Supplies the constant true from KeyModule.provide as a boxed Boolean, through a single shared
 * factory instance that holds no state.
 */
package com.zendeno.sysalor.flow;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class SysaLorViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SysaLorViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SysaLorViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class delays creating INSTANCE until create first touches it, and class
   * initialization ensures only one instance is built.
   */
  private static final class InstanceHolder {
    private static final SysaLorViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SysaLorViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
