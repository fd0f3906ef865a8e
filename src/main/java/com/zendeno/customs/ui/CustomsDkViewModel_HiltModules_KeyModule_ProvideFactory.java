/*
 * Supplies, as a Dagger factory, the constant true that KeyModule contributes to the view-model
 * key set. create() returns the instance held in a nested class, which the JVM initializes on
 * first access, so one shared factory is built without locking.
 */
package com.zendeno.customs.ui;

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
public final class CustomsDkViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CustomsDkViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CustomsDkViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final CustomsDkViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CustomsDkViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
