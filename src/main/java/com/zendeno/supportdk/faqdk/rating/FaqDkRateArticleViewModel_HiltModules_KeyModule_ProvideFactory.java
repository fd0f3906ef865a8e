/*
 * Supplies the key string from KeyModule.provide to Dagger as a Factory<String>. The factory keeps
 * no state, so one shared instance serves every caller.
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
public final class FaqDkRateArticleViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static FaqDkRateArticleViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.instance();
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the module method returns null, so a null key never
    // reaches the key set. The module returns a constant here, so the check always passes.
    return Preconditions.checkNotNullFromProvides(FaqDkRateArticleViewModel_HiltModules.KeyModule.provide());
  }

  // The single instance is created when this holder class is first initialized, which happens on
  // the first create call. The JVM runs class initialization once, so concurrent callers still get
  // one instance without any locking.
  private abstract static class InstanceHolder {
    private static final FaqDkRateArticleViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FaqDkRateArticleViewModel_HiltModules_KeyModule_ProvideFactory();

    static FaqDkRateArticleViewModel_HiltModules_KeyModule_ProvideFactory instance() {
      return INSTANCE;
    }
  }
}
