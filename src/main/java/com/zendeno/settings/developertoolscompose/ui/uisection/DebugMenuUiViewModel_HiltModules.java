/*
 * Registers DebugMenuUiViewModel with Hilt's view model lookup in two parts. KeyModule puts the
 * class key into the key set held by the activity-retained component, and BindsModule maps the
 * same key to the view model in the view model component.
 */
package com.zendeno.settings.developertoolscompose.ui.uisection;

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
    topLevelClass = DebugMenuUiViewModel.class
)
public final class DebugMenuUiViewModel_HiltModules {
  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(DebugMenuUiViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value is only a placeholder; Hilt reads which class keys exist in the map.
      return true;
    }
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @LazyClassKey(DebugMenuUiViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(DebugMenuUiViewModel vm);
  }
}
