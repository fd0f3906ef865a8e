/*
 * Registers TrackingListViewModel2 with Hilt's ViewModel lookup. BindsModule puts the ViewModel
 * into the ViewModel component's map under its class key, and KeyModule adds the same class key to
 * the key set at the activity-retained level.
 */
package com.zendeno.tracking.list.v2;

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
    topLevelClass = TrackingListViewModel2.class
)
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TrackingListViewModel2_HiltModules {
  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(TrackingListViewModel2.class)
    public abstract ViewModel binds(TrackingListViewModel2 vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(TrackingListViewModel2.class)
    public static boolean provide() {
      return true;
    }
  }
}
