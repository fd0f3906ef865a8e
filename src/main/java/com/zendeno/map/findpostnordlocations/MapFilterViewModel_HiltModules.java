/*
 * Registers MapFilterViewModel with Hilt in two maps keyed by its class. The binds module offers
 * the injected instance as a ViewModel inside the ViewModel component. The key module marks the
 * class as present in the activity-retained component. Both entries must use the same class key.
 */
package com.zendeno.map.findpostnordlocations;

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
    topLevelClass = MapFilterViewModel.class
)
public final class MapFilterViewModel_HiltModules {
  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    /**
     * The binding is typed as plain ViewModel, so a single map can hold many view model classes
     * under one value type, distinguished only by the class key.
     */
    @Binds
    @IntoMap
    @LazyClassKey(MapFilterViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(MapFilterViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    /**
     * The value true only signals that the key is in the set; the key itself carries the
     * information.
     */
    @Provides
    @IntoMap
    @LazyClassKey(MapFilterViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
