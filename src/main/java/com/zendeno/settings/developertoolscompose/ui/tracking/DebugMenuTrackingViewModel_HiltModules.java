/*
 * Registers DebugMenuTrackingViewModel with Hilt's view model lookup in two parts. KeyModule adds
 * its class key to the key set in the activity-retained component, and BindsModule maps that same
 * key to the view model inside the view model component.
 */
package com.zendeno.settings.developertoolscompose.ui.tracking;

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
    topLevelClass = DebugMenuTrackingViewModel.class
)
public final class DebugMenuTrackingViewModel_HiltModules {
  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(DebugMenuTrackingViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value is only a placeholder; Hilt reads which class keys are present in this map.
      return true;
    }
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @LazyClassKey(DebugMenuTrackingViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(DebugMenuTrackingViewModel vm);
  }
}
