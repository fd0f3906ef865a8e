/*
 * Registers DebugMenuJsonViewModel with Hilt's view-model lookup through two map entries, both
 * keyed by the view model class. BindsModule, installed in ViewModelComponent, maps the class to
 * the instance bound as a ViewModel. KeyModule, installed in ActivityRetainedComponent, adds the
 * class to the key set with a constant value.
 */
package com.zendeno.settings.developertoolscompose.ui.json;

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
    topLevelClass = DebugMenuJsonViewModel.class
)
public final class DebugMenuJsonViewModel_HiltModules {
  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public static abstract class BindsModule {
    @Binds
    @IntoMap
    @LazyClassKey(DebugMenuJsonViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(DebugMenuJsonViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(DebugMenuJsonViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value is a constant true. This entry's job is to put the class key into the key-set
      // map.
      return true;
    }
  }
}
