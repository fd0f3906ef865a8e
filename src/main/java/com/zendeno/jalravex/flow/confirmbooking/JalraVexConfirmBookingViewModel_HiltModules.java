/*
 * Registers JalraVexConfirmBookingViewModel with Hilt's view model lookup in two parts.
 * BindsModule, installed in the ViewModelComponent, puts the view model into the map of ViewModel
 * instances under its class key. KeyModule, installed in the ActivityRetainedComponent, puts an
 * entry under the same class key into the key set, which marks the class as one Hilt can inject.
 */
package com.zendeno.jalravex.flow.confirmbooking;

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
    topLevelClass = JalraVexConfirmBookingViewModel.class
)
public final class JalraVexConfirmBookingViewModel_HiltModules {
  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @LazyClassKey(JalraVexConfirmBookingViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(JalraVexConfirmBookingViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(JalraVexConfirmBookingViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The entry's value is constant; only its presence under the class key matters to the key
      // set.
      return true;
    }
  }
}
