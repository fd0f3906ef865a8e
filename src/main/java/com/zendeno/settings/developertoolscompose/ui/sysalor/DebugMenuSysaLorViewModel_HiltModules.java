/*
 * Registers DebugMenuSysaLorViewModel with Hilt's view model lookup. KeyModule, in the
 * activity-retained component, adds the class as a key to the HiltViewModelMap.KeySet map.
 * BindsModule, in the view model component, binds the injected instance as a ViewModel under the
 * same class key. Both keys must name the same class for the two maps to agree.
 */
package com.zendeno.settings.developertoolscompose.ui.sysalor;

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
 * Hilt modules that register {@link DebugMenuSysaLorViewModel} in the
 * {@link dagger.hilt.android.internal.lifecycle.HiltViewModelMap}.
 */
@OriginatingElement(
    topLevelClass = DebugMenuSysaLorViewModel.class
)
public final class DebugMenuSysaLorViewModel_HiltModules {
  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(DebugMenuSysaLorViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // A fixed value; each call returns true, and the entry's class key does the registering.
      return true;
    }
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @LazyClassKey(DebugMenuSysaLorViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(DebugMenuSysaLorViewModel viewModel);
  }
}
