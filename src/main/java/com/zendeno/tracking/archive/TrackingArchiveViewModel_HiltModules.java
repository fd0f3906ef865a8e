/*
 * Registers TrackingArchiveViewModel with Hilt's view model lookup. BindsModule puts the view
 * model into the view model map of the view model component. KeyModule adds its class to the key
 * set in the activity-retained component, so the set of known keys exists before any view model
 * component is created.
 */
package com.zendeno.tracking.archive;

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
    topLevelClass = TrackingArchiveViewModel.class
)
public final class TrackingArchiveViewModel_HiltModules {
  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    /**
     * Maps the view model's class key to the bound instance. Hilt's view model factory uses this
     * entry to build the view model on request.
     */
    @Binds
    @IntoMap
    @LazyClassKey(TrackingArchiveViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(TrackingArchiveViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(TrackingArchiveViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Only the key's presence in the key set matters; the value is always true.
      return true;
    }
  }
}
