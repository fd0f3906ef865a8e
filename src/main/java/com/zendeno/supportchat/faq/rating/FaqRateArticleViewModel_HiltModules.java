/*
 * Registers FaqRateArticleViewModel with Hilt's view-model map under a single class key. KeyModule
 * adds a true flag to the key set in the activity-retained component. BindsModule exposes the
 * concrete view model as a ViewModel in the view-model component.
 */
package com.zendeno.supportchat.faq.rating;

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
    topLevelClass = FaqRateArticleViewModel.class
)
public final class FaqRateArticleViewModel_HiltModules {
  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(FaqRateArticleViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Acts only as a presence marker; the class key carries the identity.
      return true;
    }
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @LazyClassKey(FaqRateArticleViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(FaqRateArticleViewModel vm);
  }
}
