/*
 * Registers TrackingListViewModel with Hilt's view model lookup through two modules installed in
 * different components.
 */
package com.zendeno.tracking.list.viewmodel;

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
    topLevelClass = TrackingListViewModel.class
)
public final class TrackingListViewModel_HiltModules {
  /**
   * Adds TrackingListViewModel's class as a key in the activity-retained key set; the boolean
   * value is always true and carries no other meaning.
   */
  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(TrackingListViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }

  /**
   * Adds the view model, typed as ViewModel, to the map keyed by its class inside each
   * ViewModelComponent.
   */
  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @LazyClassKey(TrackingListViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(TrackingListViewModel vm);
  }
}
