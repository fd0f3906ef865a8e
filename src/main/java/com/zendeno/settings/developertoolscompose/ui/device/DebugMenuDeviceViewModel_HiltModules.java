/*
 * Registers DebugMenuDeviceViewModel with Hilt's ViewModel lookup through two map multibindings
 * keyed by the same class. KeyModule, installed in the activity-retained component, adds the class
 * to the set of known keys. BindsModule, installed in the ViewModel component, maps that key to
 * the injected instance typed as ViewModel.
 */
package com.zendeno.settings.developertoolscompose.ui.device;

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
    topLevelClass = DebugMenuDeviceViewModel.class
)
public final class DebugMenuDeviceViewModel_HiltModules {
  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(
        DebugMenuDeviceViewModel.class
    )
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Only this entry's class key records the view model as injectable; the boolean value is
      // always true.
      return true;
    }
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @LazyClassKey(
        DebugMenuDeviceViewModel.class
    )
    @HiltViewModelMap
    public abstract ViewModel binds(DebugMenuDeviceViewModel vm);
  }
}
