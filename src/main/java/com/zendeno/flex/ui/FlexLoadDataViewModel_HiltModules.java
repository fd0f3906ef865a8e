/*
 * Registers FlexLoadDataViewModel with Hilt's view-model lookup in two halves. BindsModule places
 * it into the ViewModelComponent's ViewModel map under its class key. KeyModule adds that same key
 * to the key set in the ActivityRetainedComponent, which Hilt checks before building a requested
 * view model.
 */
package com.zendeno.flex.ui;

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

@OriginatingElement(
    topLevelClass = FlexLoadDataViewModel.class
)
public final class FlexLoadDataViewModel_HiltModules {
  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @LazyClassKey(FlexLoadDataViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(FlexLoadDataViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(FlexLoadDataViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
