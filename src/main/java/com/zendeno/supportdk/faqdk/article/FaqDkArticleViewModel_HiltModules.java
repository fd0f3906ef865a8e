/*
 * Makes FaqDkArticleViewModel reachable by name in Hilt's view model lookup. BindsModule maps the
 * view model under its fully qualified class name in the ViewModel component. KeyModule adds the
 * same name to the key set in the activity-retained component. Renaming or moving the class means
 * updating both strings together, so that they stay equal.
 */
package com.zendeno.supportdk.faqdk.article;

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
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

@OriginatingElement(
    topLevelClass = FaqDkArticleViewModel.class
)
public final class FaqDkArticleViewModel_HiltModules {
  @Module
  @InstallIn(ViewModelComponent.class)
  public static abstract class BindsModule {
    @Binds
    @IntoMap
    @StringKey("com.zendeno.supportdk.faqdk.article.FaqDkArticleViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(FaqDkArticleViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.zendeno.supportdk.faqdk.article.FaqDkArticleViewModel";
    }
  }
}
