/*
 * Supplies the constant true key-set entry for CustomsDeclarationViewModel through a Factory that
 * holds no state, so a single instance is shared.
 */
package com.zendeno.ost.customs.ui;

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
public final class CustomsDeclarationViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  // Boxes the primitive result of provide() into a Boolean on every call.
  @Override
  public Boolean get() {
    return provide();
  }

  public static CustomsDeclarationViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CustomsDeclarationViewModel_HiltModules.KeyModule.provide();
  }

  // Holder class idiom: INSTANCE is created when create() first touches this class, and JVM class
  // initialisation makes that one-time and thread-safe.
  private static final class InstanceHolder {
    private static final CustomsDeclarationViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CustomsDeclarationViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
