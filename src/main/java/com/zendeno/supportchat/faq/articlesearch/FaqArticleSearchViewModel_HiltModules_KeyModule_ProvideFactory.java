/*
 * Wraps KeyModule.provide() as a shared Factory<Boolean> so the component can add
 * FaqArticleSearchViewModel's key-set entry; get() boxes the constant true each time.
 */
package com.zendeno.supportchat.faq.articlesearch;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The KeySet qualifier routes this Boolean into the HiltViewModelMap key set rather than into a
 * plain Boolean binding.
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
public final class FaqArticleSearchViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static FaqArticleSearchViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  // Calls through to the module, so this factory returns whatever KeyModule.provide() yields
  // rather than a copy of it.
  public static boolean provide() {
    return FaqArticleSearchViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final FaqArticleSearchViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FaqArticleSearchViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
