/*
 * Registers FaqDkArticleListViewModel with Hilt in two halves that must use the same class key.
 * BindsModule, installed in the view model component, maps the key to the view model exposed as a
 * ViewModel. KeyModule, installed in the activity-retained component, adds that key to the set of
 * view models Hilt knows about.
 */
package com.zendeno.supportdk.faqdk.articlelist;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * This class aggregates Dagger modules to install in the component.
 */
@OriginatingElement(
    topLevelClass = FaqDkArticleListViewModel.class
)
public final class FaqDkArticleListViewModel_HiltModules {
  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    /**
     * The class key must match the KeyModule's, or the view model lookup fails.
     */
    @HiltViewModelMap
    @LazyClassKey(FaqDkArticleListViewModel.class)
    @Binds
    @IntoMap
    public abstract ViewModel binds(FaqDkArticleListViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(FaqDkArticleListViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The boolean is only a marker. Its presence under the class key is what registers the view
      // model, so the fixed value true is all that is needed.
      return true;
    }
  }
}
