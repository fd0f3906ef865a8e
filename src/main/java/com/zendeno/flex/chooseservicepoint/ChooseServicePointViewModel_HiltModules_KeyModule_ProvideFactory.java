/*
 * Exposes the KeyModule key-set entry for ChooseServicePointViewModel as a Dagger Factory. get()
 * boxes the result of provide(), which delegates to KeyModule.provide() and therefore always
 * returns true.
 */
package com.zendeno.flex.chooseservicepoint;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class ChooseServicePointViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ChooseServicePointViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ChooseServicePointViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * A single stateless factory instance, created by the JVM on the first create() call and shared
   * by all callers.
   */
  private static final class InstanceHolder {
    private static final ChooseServicePointViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ChooseServicePointViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
