package com.zendeno.flex.deliverytorecipient.localitypicker;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Stateless factory for the key-set marker, qualified with HiltViewModelMap.KeySet to match
 * KeyModule.
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class FlexLocalityPickerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static FlexLocalityPickerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The factory holds no state, so one shared instance serves every caller.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return FlexLocalityPickerViewModel_HiltModules.KeyModule.provide();
  }

  // Nested holder defers creating INSTANCE until create() first touches it.
  private abstract static class InstanceHolder {
    private static final FlexLocalityPickerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FlexLocalityPickerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
