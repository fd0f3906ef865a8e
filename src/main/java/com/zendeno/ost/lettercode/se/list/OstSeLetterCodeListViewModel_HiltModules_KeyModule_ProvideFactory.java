/*
 * Exposes the key-set entry from OstSeLetterCodeListViewModel_HiltModules.KeyModule as a Dagger
 * Factory<Boolean>. get() boxes the value returned by the module's static provide(), and create()
 * always returns one shared, stateless instance.
 */
package com.zendeno.ost.lettercode.se.list;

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
public final class OstSeLetterCodeListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static OstSeLetterCodeListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return OstSeLetterCodeListViewModel_HiltModules.KeyModule.provide();
  }

  // Java class initialization builds INSTANCE once, and only when create() first reads it.
  private static final class InstanceHolder {
    private static final OstSeLetterCodeListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OstSeLetterCodeListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
