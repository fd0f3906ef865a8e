/*
 * Supplies DebugMenuOstViewModel's key-set entry as a Factory. get() boxes the boolean returned by
 * KeyModule.provide(). create() returns one shared instance, kept in a holder class that is loaded
 * only when first needed.
 */
package com.zendeno.settings.developertoolscompose.ui.ost;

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
public final class DebugMenuOstViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DebugMenuOstViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    // Delegates to the module method, so the entry's value is defined in one place only.
    return DebugMenuOstViewModel_HiltModules.KeyModule.provide();
  }

  // INSTANCE is built only when create() first touches this holder. JVM class initialization then
  // runs once, even under concurrent calls.
  private static final class InstanceHolder {
    static final DebugMenuOstViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DebugMenuOstViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
