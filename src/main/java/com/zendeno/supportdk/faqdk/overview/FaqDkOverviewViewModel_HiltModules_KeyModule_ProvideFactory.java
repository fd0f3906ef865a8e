/*
 * Exposes KeyModule's boolean marker as a Dagger Factory<Boolean> under the
 * HiltViewModelMap.KeySet qualifier. create hands out one shared stateless instance, and get
 * forwards to provide.
 */
package com.zendeno.supportdk.faqdk.overview;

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
public final class FaqDkOverviewViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static FaqDkOverviewViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    // The boolean is boxed for the null check and unboxed for the return; because KeyModule
    // returns the literal true, the check cannot fail.
    return Preconditions.checkNotNullFromProvides(FaqDkOverviewViewModel_HiltModules.KeyModule.provide());
  }

  private abstract static class InstanceHolder {
    private static final FaqDkOverviewViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FaqDkOverviewViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
