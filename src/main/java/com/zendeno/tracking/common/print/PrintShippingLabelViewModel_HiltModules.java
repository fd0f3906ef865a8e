/*
 * Registers the view model with Hilt. One module binds the instance into the view-model map in the
 * view-model component, and the other adds its class key to a key set in the activity-retained
 * component.
 */
package com.zendeno.tracking.common.print;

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
    topLevelClass = PrintShippingLabelViewModel.class
)
public final class PrintShippingLabelViewModel_HiltModules {
  /**
   * Binds the view model into the map keyed by its class, from which Hilt's view-model factory
   * creates instances.
   */
  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @LazyClassKey(PrintShippingLabelViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(PrintShippingLabelViewModel vm);
  }

  /**
   * Adds the class key to the key set that tells Hilt which view models it can create.
   */
  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(PrintShippingLabelViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The presence of the key is what matters; the value is always true.
      return true;
    }
  }
}
