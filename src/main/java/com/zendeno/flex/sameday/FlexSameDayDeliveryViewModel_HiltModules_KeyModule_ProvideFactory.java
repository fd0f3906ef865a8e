/*
 * Dagger factory for KeyModule's key-set entry for FlexSameDayDeliveryViewModel. It holds no
 * state, so create returns a single shared instance, and get boxes the true value from
 * KeyModule.provide.
 */
package com.zendeno.flex.sameday;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FlexSameDayDeliveryViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
 @Override 
 public Boolean get() {
  return provide();
 }

 public static FlexSameDayDeliveryViewModel_HiltModules_KeyModule_ProvideFactory create(
     ) {
  return InstanceHolder.INSTANCE;
 }

 public static boolean provide() {
  return FlexSameDayDeliveryViewModel_HiltModules.KeyModule.provide();
 }

 // The holder creates the instance on the first call to create, and JVM class initialization makes
 // that creation thread-safe.
 private static final class InstanceHolder {
  private static final FlexSameDayDeliveryViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FlexSameDayDeliveryViewModel_HiltModules_KeyModule_ProvideFactory();
 }
}
