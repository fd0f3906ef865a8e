/*
 * Supplies DebugMenuResetMenuViewModel's key-set entry as a Factory. get() autoboxes the boolean
 * from KeyModule.provide(). create() returns a single shared instance, kept in a holder class that
 * loads on first use.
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
public final class DebugMenuResetMenuViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DebugMenuResetMenuViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    // Delegates so the module method remains the only place the entry's value is set.
    return DebugMenuResetMenuViewModel_HiltModules.KeyModule.provide();
  }

  // INSTANCE is built the first time create() loads this holder. JVM class initialization runs
  // that step only once, even when create() is called from several threads.
  private static final class InstanceHolder {
    static final DebugMenuResetMenuViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DebugMenuResetMenuViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
