/*
 * Registers DidNotFitViewModel with Hilt's view model lookup through two Dagger modules.
 * BindsModule, installed in ViewModelComponent, puts the view model into a map keyed by its class.
 * KeyModule, installed in ActivityRetainedComponent, puts the same class key into the
 * HiltViewModelMap key set.
 */
package com.zendeno.sydatix.ui.error;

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
    topLevelClass = DidNotFitViewModel.class
)
public final class DidNotFitViewModel_HiltModules {
  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @LazyClassKey(DidNotFitViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(DidNotFitViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(DidNotFitViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value is constant; this entry exists only to place the class key in the key set.
      return true;
    }
  }
}
