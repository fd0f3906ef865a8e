/*
 * Registers DeliveryUpdatesViewModel with Hilt's ViewModel lookup in two parts: BindsModule maps
 * the class to the instance inside the ViewModel component, and KeyModule adds the class to the
 * key set in the activity-retained component.
 */
package com.zendeno.tracking.details.fragment.deliveryUpdates;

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
    topLevelClass = DeliveryUpdatesViewModel.class
)
public final class DeliveryUpdatesViewModel_HiltModules {
  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    /**
     * LazyClassKey keys the map entry by class without loading that class when the map is built.
     */
    @Binds
    @IntoMap
    @LazyClassKey(DeliveryUpdatesViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(DeliveryUpdatesViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(DeliveryUpdatesViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // A constant; the entry's key marks the ViewModel, while the value carries nothing.
      return true;
    }
  }
}
