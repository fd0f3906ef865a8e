/*
 * Registers SydaTixErrorViewModel with Hilt's view model lookup. BindsModule, in
 * ViewModelComponent, maps the class key to the view model instance. KeyModule, in
 * ActivityRetainedComponent, adds the same class key to the HiltViewModelMap key set with the
 * value true. Both entries must share the class key for the view model to be found.
 */
package com.zendeno.sydatix.v2.error;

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
    topLevelClass = SydaTixErrorViewModel.class
)
public final class SydaTixErrorViewModel_HiltModules {
  @Module
  @InstallIn(ViewModelComponent.class)
  public static abstract class BindsModule {
    /**
     * Binds adds no logic: the instance from SydaTixErrorViewModel_Factory is exposed to the map
     * as a plain ViewModel.
     */
    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(SydaTixErrorViewModel.class)
    public abstract ViewModel binds(SydaTixErrorViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(SydaTixErrorViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
