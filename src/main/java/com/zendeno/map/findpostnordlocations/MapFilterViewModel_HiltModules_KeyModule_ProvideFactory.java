/*
 * Supplies the constant true that KeyModule contributes for MapFilterViewModel, qualified as a
 * HiltViewModelMap key-set entry. get() boxes the primitive returned by provide(), which delegates
 * to KeyModule.provide(). create() hands back one shared factory, because the factory holds no
 * state.
 */
package com.zendeno.map.findpostnordlocations;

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
    "cast"
})
public final class MapFilterViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MapFilterViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MapFilterViewModel_HiltModules.KeyModule.provide();
  }

  // Lazy holder: the JVM initialises this class, and with it the single INSTANCE, on the first
  // call to create(), and class initialisation makes that thread-safe.
  private static final class InstanceHolder {
    private static final MapFilterViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MapFilterViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
