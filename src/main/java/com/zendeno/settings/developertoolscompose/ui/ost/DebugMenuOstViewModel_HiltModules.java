/*
 * Registers DebugMenuOstViewModel with Hilt through two nested modules. BindsModule is installed
 * in the ViewModel component and puts the ViewModel into the HiltViewModelMap under its class key.
 * KeyModule is installed in the activity-retained component and adds the same class key to the
 * HiltViewModelMap key set. Hilt's ViewModel factory reads that key set to know the class is
 * injectable, so both entries rely on the same LazyClassKey.
 */
package com.zendeno.settings.developertoolscompose.ui.ost;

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
    topLevelClass = DebugMenuOstViewModel.class
)
public final class DebugMenuOstViewModel_HiltModules {
  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @LazyClassKey(DebugMenuOstViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(DebugMenuOstViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(DebugMenuOstViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
