/*
 * Supplies KeyModule's key-set entry for FlexLoadDataViewModel as a Factory<Boolean>, always
 * returning true through KeyModule.provide(). The factory has no state, so create() returns one
 * shared instance.
 */
package com.zendeno.flex.ui;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
@ScopeMetadata
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class FlexLoadDataViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static FlexLoadDataViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The holder class is initialised on first use, giving a lazily built singleton that is
    // thread-safe through JVM class initialisation.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return FlexLoadDataViewModel_HiltModules.KeyModule.provide();
  }

  private abstract static class InstanceHolder {
    private static final FlexLoadDataViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FlexLoadDataViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
