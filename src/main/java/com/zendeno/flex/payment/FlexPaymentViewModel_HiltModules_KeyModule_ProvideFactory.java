/*
 * Dagger factory for KeyModule's boolean key-set entry. It holds no state, so create returns one
 * shared instance, and get delegates to KeyModule.provide, which always returns true.
 */
package com.zendeno.flex.payment;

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
public final class FlexPaymentViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
 @Override 
 public Boolean get() {
  return provide();
 }

 public static FlexPaymentViewModel_HiltModules_KeyModule_ProvideFactory create(
     ) {
  return InstanceHolder.INSTANCE;
 }

 public static boolean provide() {
  return FlexPaymentViewModel_HiltModules.KeyModule.provide();
 }

 // The holder class defers building the shared instance until create is first called, and JVM
 // class initialization makes that one-time creation thread-safe.
 private static final class InstanceHolder {
  private static final FlexPaymentViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FlexPaymentViewModel_HiltModules_KeyModule_ProvideFactory();
 }
}
