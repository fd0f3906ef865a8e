/*
 * Registers EditReservationViewModel with Hilt's view-model lookup through two Dagger modules.
 * BindsModule puts the view model into the ViewModel map of the ViewModelComponent, keyed by its
 * class. KeyModule adds the same class key to the key set of the ActivityRetainedComponent.
 */
package com.zendeno.tracking.parcelboxsendreturn.trackingdetails;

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
    topLevelClass = EditReservationViewModel.class
)
public final class EditReservationViewModel_HiltModules {
  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @LazyClassKey(EditReservationViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(EditReservationViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(EditReservationViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The boolean is only a marker; the map entry's class key is what records the view model.
      return true;
    }
  }
}
