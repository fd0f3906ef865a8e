/*
 * Registers DebugMenuResetMenuOnboardingViewModel with Hilt. BindsModule, in the ViewModel
 * component, binds the ViewModel into the HiltViewModelMap under its class key. KeyModule, in the
 * activity-retained component, adds the same class key to the HiltViewModelMap key set. Hilt's
 * ViewModel factory consults that key set before it uses the map, so the two modules must agree on
 * the class key.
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
    topLevelClass = DebugMenuResetMenuOnboardingViewModel.class
)
public final class DebugMenuResetMenuOnboardingViewModel_HiltModules {
  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @LazyClassKey(DebugMenuResetMenuOnboardingViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(DebugMenuResetMenuOnboardingViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(DebugMenuResetMenuOnboardingViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
