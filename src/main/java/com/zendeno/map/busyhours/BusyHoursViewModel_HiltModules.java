/*
 * Registers BusyHoursViewModel with Hilt's view-model lookup in two halves, both keyed by
 * BusyHoursViewModel.class. KeyModule, installed in the ActivityRetainedComponent, adds the class
 * to the key set. BindsModule, installed in the ViewModelComponent, maps the same key to the
 * constructed view model as a ViewModel.
 */
package com.zendeno.map.busyhours;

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
    topLevelClass = BusyHoursViewModel.class
)
public final class BusyHoursViewModel_HiltModules {
  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(BusyHoursViewModel.class)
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
    @LazyClassKey(BusyHoursViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(BusyHoursViewModel vm);
  }
}
