/*
 * Registers SydatixDebugViewModel with Hilt's view model lookup through two modules. BindsModule,
 * installed in ViewModelComponent, puts the view model into the HiltViewModelMap under its class
 * key. KeyModule, installed in ActivityRetainedComponent, adds the same class key to the
 * HiltViewModelMap key set with the value true. The two entries must use the same class key to
 * match up.
 */
package com.zendeno.sydatix.v2.debug;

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
    topLevelClass = SydatixDebugViewModel.class
)
public final class SydatixDebugViewModel_HiltModules {
  @Module
  @InstallIn(ViewModelComponent.class)
  public static abstract class BindsModule {
    /**
     * Binds does no work of its own: the instance built by SydatixDebugViewModel_Factory is
     * exposed as a plain ViewModel.
     */
    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(SydatixDebugViewModel.class)
    public abstract ViewModel binds(SydatixDebugViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(SydatixDebugViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
