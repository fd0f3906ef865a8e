/*
 * Registers FaqDkRateArticleViewModel with Hilt's view model lookup in two halves. KeyModule adds
 * the class name to the key set held by the activity-retained component. BindsModule maps that
 * same name to the injected view model in the view model component. The two strings must match
 * exactly, or the key would name a view model that has no binding.
 */
package com.zendeno.supportdk.faqdk.rating;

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
    topLevelClass = FaqDkRateArticleViewModel.class
)
public final class FaqDkRateArticleViewModel_HiltModules {
  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.zendeno.supportdk.faqdk.rating.FaqDkRateArticleViewModel";
    }
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    /**
     * Exposes the injected view model as a plain ViewModel under the map key, so no provider
     * method has to be written for it.
     */
    @Binds
    @IntoMap
    @StringKey("com.zendeno.supportdk.faqdk.rating.FaqDkRateArticleViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(FaqDkRateArticleViewModel vm);
  }
}
