/*
 * Registers TrackingDetailsViewModel with Hilt's view-model lookup in two halves: one module adds
 * its class to the set of known keys, and the other binds the built instance into the map that
 * view models are drawn from.
 */
package com.zendeno.tracking.details.v2;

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
    topLevelClass = TrackingDetailsViewModel.class
)
public final class TrackingDetailsViewModel_HiltModules {
  /**
   * Installed in the activity-retained component; the true value only marks the class as present.
   */
  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(TrackingDetailsViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }

  /**
   * Installed in the view-model component; binds exposes the view model as a plain ViewModel,
   * keyed lazily by class.
   */
  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @LazyClassKey(TrackingDetailsViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(TrackingDetailsViewModel vm);
  }
}
