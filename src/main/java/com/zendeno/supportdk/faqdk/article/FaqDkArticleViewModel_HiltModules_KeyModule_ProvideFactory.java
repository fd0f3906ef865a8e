/*
 * Exposes KeyModule's key string for FaqDkArticleViewModel as a Factory. create returns one shared
 * instance held in a nested class. provide passes the string through a null check that throws
 * NullPointerException if the module returns null. The factory holds no state, so one instance
 * serves every caller.
 */
package com.zendeno.supportdk.faqdk.article;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FaqDkArticleViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static FaqDkArticleViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(FaqDkArticleViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final FaqDkArticleViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FaqDkArticleViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
