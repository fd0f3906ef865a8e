/*
 * Registers FlexDeliveryInstructionsViewModel with Hilt's view model lookup through two Dagger
 * modules keyed by the same class. BindsModule maps the class to an instance in
 * ViewModelComponent, and KeyModule adds the class to an activity-retained key set. Both keys must
 * agree for the view model to be found.
 */
package com.zendeno.flex.deliveryinstructions;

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
    topLevelClass = FlexDeliveryInstructionsViewModel.class
)
public final class FlexDeliveryInstructionsViewModel_HiltModules {
  // Binds Keys
  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public static abstract class BindsModule {
    @Binds
    @IntoMap
    @LazyClassKey(FlexDeliveryInstructionsViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(FlexDeliveryInstructionsViewModel vm);
  }

  // KeySets
  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(FlexDeliveryInstructionsViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value is a fixed marker. Only the class key's presence in the set matters.
      return true;
    }
  }
}
