/*
 * Exposes KeyModule.provide() as a shared Factory<Boolean> so the component can add
 * FaqArticleViewModel's key-set entry; get() boxes the constant true.
 */
package com.zendeno.supportchat.faq.article;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The qualifier ties this Boolean to the HiltViewModelMap.KeySet map rather than to any plain
 * Boolean binding.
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
public final class FaqArticleViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static FaqArticleViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  // It delegates to the module instead of returning true itself, so any change to
  // KeyModule.provide() carries through here.
  public static boolean provide() {
    return FaqArticleViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final FaqArticleViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FaqArticleViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
