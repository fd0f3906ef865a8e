/*
 * Supplies the activity-retained key-set entry for FlexDeliveryInstructionsViewModel as a
 * Factory<Boolean>. Both get() and provide() forward to KeyModule.provide(), so the result is
 * always true.
 */
package com.zendeno.flex.deliveryinstructions;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class FlexDeliveryInstructionsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static FlexDeliveryInstructionsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return FlexDeliveryInstructionsViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initializes this holder once, on the first create() call, so every caller shares one
   * stateless factory.
   */
  private static final class InstanceHolder {
    private static final FlexDeliveryInstructionsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FlexDeliveryInstructionsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
