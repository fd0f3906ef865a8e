/*
 * Exposes KeyModule.provide() as a Dagger Factory<Boolean>. Both get() and the static provide()
 * delegate to that module method, which returns true. Because the factory holds no state, create()
 * returns one shared instance.
 */
package com.zendeno.settings.developertoolscompose.ui.device;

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
public final class DebugMenuDeviceViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DebugMenuDeviceViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Every call returns the same object, since there is nothing per-instance to configure.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DebugMenuDeviceViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * The holder class is initialized only when create() first touches it. Java runs class
     * initialization once, so concurrent first calls still see a single instance.
     */
    private static final DebugMenuDeviceViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DebugMenuDeviceViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
