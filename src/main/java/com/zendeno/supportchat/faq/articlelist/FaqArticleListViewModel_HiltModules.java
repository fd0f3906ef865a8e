/*
 * Registers FaqArticleListViewModel for Hilt's view model lookup. BindsModule maps its class key
 * to the instance, and KeyModule puts the same key into the key set, so both LazyClassKey values
 * must name the same class.
 */
package com.zendeno.supportchat.faq.articlelist;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@OriginatingElement(
    topLevelClass = FaqArticleListViewModel.class
)
public final class FaqArticleListViewModel_HiltModules {
  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    /**
     * This abstract method has no body; Dagger uses it to expose FaqArticleListViewModel as a
     * ViewModel under its class key.
     */
    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(FaqArticleListViewModel.class)
    public abstract ViewModel binds(FaqArticleListViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(FaqArticleListViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The returned true is a marker only; the key's presence in the set is what enables lookup.
      return true;
    }
  }
}
