/*
 * Registers FaqDkArticleSearchViewModel with Hilt's view model lookup through two Dagger modules
 * keyed by the same fully qualified class name string. KeyModule adds that string to the key set
 * in the activity-retained component. BindsModule puts the view model into the view model map, in
 * the view model component, under that same string. The two strings must match exactly, or the key
 * and the binding are not paired.
 */
package com.zendeno.supportdk.faqdk.articlesearch;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

@OriginatingElement(
    topLevelClass = FaqDkArticleSearchViewModel.class
)
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FaqDkArticleSearchViewModel_HiltModules {
  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.zendeno.supportdk.faqdk.articlesearch.FaqDkArticleSearchViewModel";
    }
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.zendeno.supportdk.faqdk.articlesearch.FaqDkArticleSearchViewModel")
    public abstract ViewModel binds(FaqDkArticleSearchViewModel vm);
  }
}
