/*
 * Registers OstMainViewModel with Hilt through two Dagger modules. BindsModule binds it into the
 * ViewModel map of ViewModelComponent under a lazy class key. KeyModule, in
 * ActivityRetainedComponent, adds that same key to Hilt's view model key set.
 */
package com.zendeno.ost.main;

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
    topLevelClass = OstMainViewModel.class
)
public final class OstMainViewModel_HiltModules {
  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @LazyClassKey(OstMainViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(OstMainViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(OstMainViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // True is only a marker, and the key's presence is what matters.
      return true;
    }
  }
}
