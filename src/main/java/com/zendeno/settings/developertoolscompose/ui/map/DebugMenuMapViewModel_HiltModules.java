/*
 * Registers DebugMenuMapViewModel with Hilt's view-model lookup through two map entries keyed by
 * its class. BindsModule, in ViewModelComponent, maps the class to the instance as a ViewModel.
 * KeyModule, in ActivityRetainedComponent, adds the class to the key set with the constant true.
 */
package com.zendeno.settings.developertoolscompose.ui.map;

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
    topLevelClass = DebugMenuMapViewModel.class
)
public final class DebugMenuMapViewModel_HiltModules {
  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public static abstract class BindsModule {
    @Binds
    @IntoMap
    @LazyClassKey(DebugMenuMapViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(DebugMenuMapViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(DebugMenuMapViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // A constant true. The entry exists to place the class key in the key-set map.
      return true;
    }
  }
}
