/*
 * Wraps KeyModule.provide() in a shared Factory<Boolean> so the component can record
 * FaqArticleListViewModel's key-set entry; get() returns the boxed constant true.
 */
package com.zendeno.supportchat.faq.articlelist;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The KeySet qualifier keeps this Boolean apart from any unqualified Boolean binding.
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
public final class FaqArticleListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static FaqArticleListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  // Delegating to the module keeps this factory in step with whatever KeyModule.provide() returns.
  public static boolean provide() {
    return FaqArticleListViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final FaqArticleListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FaqArticleListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
