/*
 * Wraps KeyModule.provide as a stateless Dagger Factory<Boolean> under the HiltViewModelMap.KeySet
 * qualifier. create returns one shared instance, and get forwards to the static provide.
 */
package com.zendeno.supportdk.faqdk.rating;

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
public final class FaqRateArticleViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static FaqRateArticleViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    // The literal true is boxed for the null check, so the check always passes, and the result is
    // unboxed back to a primitive.
    return Preconditions.checkNotNullFromProvides(FaqRateArticleViewModel_HiltModules.KeyModule.provide());
  }

  // INSTANCE is built once, the first time create touches this holder class.
  private abstract static class InstanceHolder {
    private static final FaqRateArticleViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FaqRateArticleViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
