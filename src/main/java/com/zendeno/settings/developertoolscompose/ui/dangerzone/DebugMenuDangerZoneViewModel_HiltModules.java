/*
 * Registers DebugMenuDangerZoneViewModel with Hilt's view model lookup. KeyModule, installed in
 * the activity-retained component, contributes the class as a key to the HiltViewModelMap.KeySet
 * map. BindsModule, installed in the view model component, maps that same class key to the
 * injected instance typed as ViewModel. Changing one key without the other would leave the two
 * maps out of step.
 */
package com.zendeno.settings.developertoolscompose.ui.dangerzone;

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
 * Hilt modules that register {@link DebugMenuDangerZoneViewModel} in the
 * {@link dagger.hilt.android.internal.lifecycle.HiltViewModelMap}.
 */
@OriginatingElement(
    topLevelClass = DebugMenuDangerZoneViewModel.class
)
public final class DebugMenuDangerZoneViewModel_HiltModules {
  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(DebugMenuDangerZoneViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Always true; the class key, not this value, identifies the registered view model.
      return true;
    }
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @LazyClassKey(DebugMenuDangerZoneViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(DebugMenuDangerZoneViewModel viewModel);
  }
}
