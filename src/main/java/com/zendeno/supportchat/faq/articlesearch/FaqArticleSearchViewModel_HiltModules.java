/*
 * Registers FaqArticleSearchViewModel for Hilt's view model lookup. BindsModule maps its class key
 * to the instance, and KeyModule adds that key to the key set, so both LazyClassKey values must
 * name the same class.
 */
package com.zendeno.supportchat.faq.articlesearch;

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
    topLevelClass = FaqArticleSearchViewModel.class
)
public final class FaqArticleSearchViewModel_HiltModules {
  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    /**
     * This abstract method has no body; Dagger reads it as a binding of FaqArticleSearchViewModel
     * into the ViewModel map under its class key.
     */
    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(FaqArticleSearchViewModel.class)
    public abstract ViewModel binds(FaqArticleSearchViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(FaqArticleSearchViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value true is only a marker; the key being in the set is what counts.
      return true;
    }
  }
}
