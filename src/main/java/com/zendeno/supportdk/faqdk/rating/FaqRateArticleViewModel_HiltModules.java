/*
 * Registers FaqRateArticleViewModel with Hilt's view model lookup, using the class object as a
 * LazyClassKey in both modules. KeyModule, in the activity-retained component, adds a true marker
 * under that key to the key set map. BindsModule, in the view model component, binds the concrete
 * view model into the view model map under the same key, so both keys must name the same class.
 */
package com.zendeno.supportdk.faqdk.rating;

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
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FaqRateArticleViewModel_HiltModules {
  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(FaqRateArticleViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(FaqRateArticleViewModel.class)
    public abstract ViewModel binds(FaqRateArticleViewModel vm);
  }
}
