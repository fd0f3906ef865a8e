/*
 * Wraps KeyModule.provide() as a stateless Factory<Boolean>. get() and the static provide() both
 * forward to the module method, which always yields true. create() hands out one shared instance.
 */
package com.zendeno.settings.developertoolscompose.ui.featuretoggles;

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
public final class DebugMenuFeatureTogglesViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DebugMenuFeatureTogglesViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Returns the same object on every call because the factory carries no fields.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DebugMenuFeatureTogglesViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * Holder idiom: INSTANCE is built when create() first loads this nested class. Class
     * initialization happens once, so all callers share it.
     */
    private static final DebugMenuFeatureTogglesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DebugMenuFeatureTogglesViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
