/*
 * Supplies the marker that puts FaqArticleViewModel into Hilt's view model key set. Both get() and
 * provide() return KeyModule.provide(), checked for null. The factory holds no state, so create()
 * always hands back one shared instance.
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
public final class FaqArticleViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static FaqArticleViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return Preconditions.checkNotNullFromProvides(FaqArticleViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * This holder class is initialized on the first create() call, so the JVM builds the single
   * factory lazily and exactly once.
   */
  private static final class InstanceHolder {
    private static final FaqArticleViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FaqArticleViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
