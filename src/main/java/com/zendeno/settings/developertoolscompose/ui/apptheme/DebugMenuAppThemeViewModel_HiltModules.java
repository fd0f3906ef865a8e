/*
 * Registers DebugMenuAppThemeViewModel with Hilt's view model lookup through two modules installed
 * in different components. KeyModule, in the activity-retained component, adds the class as a key
 * to the HiltViewModelMap.KeySet map. BindsModule, in the view model component, maps the same
 * class key to the injected instance as a ViewModel, so both keys must name the same class.
 */
package com.zendeno.settings.developertoolscompose.ui.apptheme;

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
 * Hilt modules that register {@link DebugMenuAppThemeViewModel} in the
 * {@link dagger.hilt.android.internal.lifecycle.HiltViewModelMap}.
 */
@OriginatingElement(
    topLevelClass = DebugMenuAppThemeViewModel.class
)
public final class DebugMenuAppThemeViewModel_HiltModules {
  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(DebugMenuAppThemeViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // A constant; every call yields true, and the entry's class key carries the registration.
      return true;
    }
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @LazyClassKey(DebugMenuAppThemeViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(DebugMenuAppThemeViewModel viewModel);
  }
}
