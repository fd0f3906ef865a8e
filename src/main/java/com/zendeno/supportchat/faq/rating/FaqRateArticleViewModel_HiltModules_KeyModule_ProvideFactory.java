/*
 * Supplies the KeyModule flag for FaqRateArticleViewModel as a Boolean factory. Both get() and
 * provide() forward to KeyModule.provide(), and create() hands out a single instance.
 */
package com.zendeno.supportchat.faq.rating;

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
public final class FaqRateArticleViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static FaqRateArticleViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Always returns the same instance, which works because the factory keeps no state and always
    // yields the same value.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return com.zendeno.supportchat.faq.rating.FaqRateArticleViewModel_HiltModules.KeyModule.provide();
  }

  private abstract static class InstanceHolder {
    private static final FaqRateArticleViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FaqRateArticleViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
