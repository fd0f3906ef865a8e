/*
 * Exposes the list view model's key-set marker as a Boolean binding. get() and provide() both
 * forward to KeyModule.provide() through a null check. The factory has no fields, so one shared
 * instance serves every create() call.
 */
package com.zendeno.supportdk.faqdk.articlelist;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class FaqDkArticleListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static FaqDkArticleListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    // checkNotNullFromProvides throws if the module method yields null. Here the value is an
    // autoboxed true, so the check always passes.
    return Preconditions.checkNotNullFromProvides(FaqDkArticleListViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final FaqDkArticleListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FaqDkArticleListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
