/*
 * Exposes the KeyModule's boolean entry as a Factory for the HiltViewModelMap.KeySet binding. The
 * factory has no state, so create() returns one shared instance from a nested holder class, which
 * the JVM initialises on first access.
 */
package com.zendeno.map.busyhours;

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
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class BusyHoursViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static BusyHoursViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return ProvideFactoryInstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    // Delegates to KeyModule.provide, which returns true.
    return BusyHoursViewModel_HiltModules.KeyModule.provide();
  }

  private static final class ProvideFactoryInstanceHolder {
    private static final BusyHoursViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BusyHoursViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
