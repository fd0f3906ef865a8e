/*
 * Exposes KeyModule.provide as a Dagger factory that always yields true. create returns one shared
 * instance held in a nested holder class, which the JVM initialises on first access.
 */
package com.zendeno.profile.dorvelix.preferences;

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
public final class SetPreferencesViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SetPreferencesViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  // Delegates to the module so the constant is defined in only one place.
  public static boolean provide() {
    return SetPreferencesViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final SetPreferencesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SetPreferencesViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
