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
import dagger.multibindings.LazyClassKey;

/**
 * This class aggregates Dagger modules to install in the component.
 */
@OriginatingElement(
    topLevelClass = FaqArticleViewModel.class
)
public final class FaqArticleViewModel_HiltModules {
  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    /**
     * The map key must equal the class key in the KeyModule below. If they differ, the view model
     * cannot be looked up.
     */
    @HiltViewModelMap
    @LazyClassKey(FaqArticleViewModel.class)
    @Binds
    @IntoMap
    public abstract ViewModel binds(FaqArticleViewModel vm);
  }

  /**
   * The key set lives in the activity-retained component, while the binding lives in the view
   * model component. Both modules are required.
   */
  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(FaqArticleViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
