/*
 * Registers JalraVexTimeSlotSelectionViewModel with Hilt's view model lookup in two halves.
 * BindsModule puts the instance into the ViewModel map of the view model component. KeyModule puts
 * a true entry into the key set of the activity-retained component. Both must use the same
 * LazyClassKey for the two entries to line up.
 */
package com.zendeno.jalravex.flow.timeslots;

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
    topLevelClass = JalraVexTimeSlotSelectionViewModel.class
)
public final class JalraVexTimeSlotSelectionViewModel_HiltModules {
  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @LazyClassKey(JalraVexTimeSlotSelectionViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(JalraVexTimeSlotSelectionViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(JalraVexTimeSlotSelectionViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The boolean is only a marker, because the map key carries the registration.
      return true;
    }
  }
}
