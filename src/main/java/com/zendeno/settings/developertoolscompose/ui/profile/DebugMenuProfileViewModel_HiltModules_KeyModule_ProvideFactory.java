/*
 * Wraps KeyModule.provide() as a Factory, so the injection graph can read
 * DebugMenuProfileViewModel's key-set entry. get() autoboxes the boolean. create() returns a
 * single shared instance from a lazily loaded holder.
 */
package com.zendeno.settings.developertoolscompose.ui.profile;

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
public final class DebugMenuProfileViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DebugMenuProfileViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    // Reads the value from the module method instead of repeating it, so the module stays its only
    // definition.
    return DebugMenuProfileViewModel_HiltModules.KeyModule.provide();
  }

  // Loading this holder class is what creates INSTANCE. That happens once, when create() first
  // runs, and is never repeated even under concurrent calls.
  private static final class InstanceHolder {
    static final DebugMenuProfileViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DebugMenuProfileViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
