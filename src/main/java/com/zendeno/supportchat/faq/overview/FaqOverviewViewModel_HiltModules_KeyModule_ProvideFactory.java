/*
 * Supplies the KeyModule flag for FaqOverviewViewModel as a Boolean factory. Both get() and the
 * static provide() delegate to KeyModule.provide(), and create() returns one shared instance.
 */
package com.zendeno.supportchat.faq.overview;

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
public final class FaqOverviewViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static FaqOverviewViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return com.zendeno.supportchat.faq.overview.FaqOverviewViewModel_HiltModules.KeyModule.provide();
  }

  // The JVM initialises this holder class on first access to INSTANCE, so the shared factory is
  // created lazily and only once.
  private abstract static class InstanceHolder {
    private static final FaqOverviewViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FaqOverviewViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
