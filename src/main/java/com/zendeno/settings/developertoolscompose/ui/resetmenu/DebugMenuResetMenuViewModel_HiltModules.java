/*
 * Registers DebugMenuResetMenuViewModel with Hilt. BindsModule is installed in the ViewModel
 * component and places the ViewModel in the HiltViewModelMap under its class key. KeyModule is
 * installed in the activity-retained component and records the same class key in the
 * HiltViewModelMap key set. Hilt's ViewModel factory checks that key set to tell whether it may
 * build this ViewModel, so both modules use the same class key.
 */
package com.zendeno.settings.developertoolscompose.ui.resetmenu;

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
    topLevelClass = DebugMenuResetMenuViewModel.class
)
public final class DebugMenuResetMenuViewModel_HiltModules {
  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @LazyClassKey(DebugMenuResetMenuViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(DebugMenuResetMenuViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(DebugMenuResetMenuViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
