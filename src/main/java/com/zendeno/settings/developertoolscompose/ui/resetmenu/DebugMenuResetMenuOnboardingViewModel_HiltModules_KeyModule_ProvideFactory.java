/*
 * Exposes DebugMenuResetMenuOnboardingViewModel's key-set value as a Factory. get() boxes the
 * boolean from KeyModule.provide(). create() always returns one instance, held in a nested holder
 * class that is initialized on first use.
 */
package com.zendeno.settings.developertoolscompose.ui.resetmenu;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DebugMenuResetMenuOnboardingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DebugMenuResetMenuOnboardingViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    // Delegates so the value is defined only by the module.
    return DebugMenuResetMenuOnboardingViewModel_HiltModules.KeyModule.provide();
  }

  // INSTANCE is created when this holder is first loaded, which happens inside the first create()
  // call. Class initialization runs it only once, even if several threads call create() at the
  // same time.
  private static final class InstanceHolder {
    static final DebugMenuResetMenuOnboardingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DebugMenuResetMenuOnboardingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
