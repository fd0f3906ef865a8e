/*
 * Registers FaqArticleViewModel with Hilt's view model lookup in two halves. BindsModule maps its
 * class key to the instance, and KeyModule adds the same key to the key set, so the two
 * LazyClassKey values must match.
 */
package com.zendeno.supportchat.faq.article;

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
    topLevelClass = FaqArticleViewModel.class
)
public final class FaqArticleViewModel_HiltModules {
  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    /**
     * This abstract method has no body; it tells Dagger to expose FaqArticleViewModel as a
     * ViewModel under its class key in the view model map.
     */
    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(FaqArticleViewModel.class)
    public abstract ViewModel binds(FaqArticleViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(FaqArticleViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The true value is only a marker; what matters is that the key is present in the set.
      return true;
    }
  }
}
