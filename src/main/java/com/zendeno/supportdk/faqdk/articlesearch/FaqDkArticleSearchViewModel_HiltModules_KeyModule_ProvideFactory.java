/*
 * Supplies the key string from KeyModule as a Dagger factory under the HiltViewModelMap.KeySet
 * qualifier. The factory has no state, so create returns one shared instance, and get forwards to
 * the static provide.
 */
package com.zendeno.supportdk.faqdk.articlesearch;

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
public final class FaqDkArticleSearchViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static FaqDkArticleSearchViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if KeyModule.provide returns null; since that method returns a string literal, the
    // check always passes.
    return Preconditions.checkNotNullFromProvides(FaqDkArticleSearchViewModel_HiltModules.KeyModule.provide());
  }

  // The holder class delays creating INSTANCE until create first runs, and JVM class
  // initialization makes that creation happen once even under concurrent calls.
  private abstract static class InstanceHolder {
    private static final FaqDkArticleSearchViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FaqDkArticleSearchViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
