/*
 * Factory for the key-set entry of JalraVexCancellationViewModel: get() and provide() both
 * delegate to KeyModule.provide, which returns true. The factory holds no state, so create() hands
 * out one shared instance.
 */
package com.zendeno.jalravex.flow.cancellation;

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
public final class JalraVexCancellationViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static JalraVexCancellationViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.instance();
  }

  public static boolean provide() {
    return JalraVexCancellationViewModel_HiltModules.KeyModule.provide();
  }

  // The holder defers building INSTANCE until instance() is first called, and class initialization
  // ensures it is created once, even across threads.
  private abstract static class InstanceHolder {
    private static final JalraVexCancellationViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new JalraVexCancellationViewModel_HiltModules_KeyModule_ProvideFactory();

    static JalraVexCancellationViewModel_HiltModules_KeyModule_ProvideFactory instance() {
      return INSTANCE;
    }
  }
}
