/*
 * Registers DebugMenuLiveTrackingViewModel with Hilt's view-model lookup through two map entries
 * keyed by its class. BindsModule, in ViewModelComponent, maps the class to the instance as a
 * ViewModel. KeyModule, in ActivityRetainedComponent, contributes a constant true so the class
 * appears in the key set.
 */
package com.zendeno.settings.developertoolscompose.ui.livetracking;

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
    topLevelClass = DebugMenuLiveTrackingViewModel.class
)
public final class DebugMenuLiveTrackingViewModel_HiltModules {
  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public static abstract class BindsModule {
    @Binds
    @IntoMap
    @LazyClassKey(DebugMenuLiveTrackingViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(DebugMenuLiveTrackingViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(DebugMenuLiveTrackingViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Only the presence of the class key matters for the key set. The value is always true.
      return true;
    }
  }
}
