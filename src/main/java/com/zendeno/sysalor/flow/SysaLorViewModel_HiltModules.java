/*
 * Registers SysaLorViewModel with Hilt's view-model lookup through two modules. One binds the
 * instance into the view-model map, and the other marks its class key as present in the key set.
 */
package com.zendeno.sysalor.flow;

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
    topLevelClass = SysaLorViewModel.class
)
public final class SysaLorViewModel_HiltModules {
  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    /**
     * This module is installed in the view-model component, so the map entry is keyed by the
     * SysaLorViewModel class within that component.
     */
    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(SysaLorViewModel.class)
    public abstract ViewModel binds(SysaLorViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    /**
     * This module is installed in the activity-retained component. The value true only signals
     * that the key is present, and the key must match the one BindsModule uses.
     */
    @Provides
    @IntoMap
    @LazyClassKey(SysaLorViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
