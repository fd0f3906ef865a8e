/*
 * Provides the key-set entry for the view model by delegating to the module's static method, which
 * always returns true.
 */
package com.zendeno.tracking.common.print;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class PrintShippingLabelViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PrintShippingLabelViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Returns one shared instance, created on first access through the holder class.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PrintShippingLabelViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final PrintShippingLabelViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PrintShippingLabelViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
