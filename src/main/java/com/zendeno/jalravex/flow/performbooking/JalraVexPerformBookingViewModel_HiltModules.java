/*
 * Registers JalraVexPerformBookingViewModel with Hilt's view model lookup using two modules keyed
 * by the same class. KeyModule, in the activity-retained component, adds true to the key-set map
 * to mark the class as available. BindsModule, in the view model component, maps the class key to
 * the concrete instance typed as ViewModel.
 */
package com.zendeno.jalravex.flow.performbooking;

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

@OriginatingElement(topLevelClass = JalraVexPerformBookingViewModel.class)
public final class JalraVexPerformBookingViewModel_HiltModules {
  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(JalraVexPerformBookingViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // A fixed marker; consumers read only which class keys exist, not this value.
      return true;
    }
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @LazyClassKey(JalraVexPerformBookingViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(JalraVexPerformBookingViewModel vm);
  }
}
