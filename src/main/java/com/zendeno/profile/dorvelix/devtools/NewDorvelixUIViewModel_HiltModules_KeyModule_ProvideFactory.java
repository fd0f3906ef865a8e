/*
 * Exposes the KeyModule key-set entry as a Factory of Boolean; get and the static provide both
 * delegate to KeyModule.provide, which returns true.
 */
package com.zendeno.profile.dorvelix.devtools;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NewDorvelixUIViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static NewDorvelixUIViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The factory holds no state, so one instance, built when InstanceHolder is first loaded, is
    // shared by every caller.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return NewDorvelixUIViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final NewDorvelixUIViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new NewDorvelixUIViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
