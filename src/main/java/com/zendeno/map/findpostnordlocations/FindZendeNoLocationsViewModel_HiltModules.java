/*
 * Registers FindZendeNoLocationsViewModel with Hilt's view model lookup in two halves. KeyModule
 * marks the class as present, and BindsModule maps the same class key to the actual ViewModel
 * instance inside the ViewModelComponent. Both must use the same class key, or the view model
 * cannot be resolved.
 */
package com.zendeno.map.findpostnordlocations;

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
    topLevelClass = FindZendeNoLocationsViewModel.class
)
public final class FindZendeNoLocationsViewModel_HiltModules {
  /**
   * Registers FindZendeNoLocationsViewModel as a key in the activity-retained component. The true
   * value only marks that the key is present.
   */
  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(FindZendeNoLocationsViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    /**
     * Binds the concrete view model as a ViewModel entry keyed by its class. A lazy class key is
     * used so that the class is not loaded until the entry is requested.
     */
    @Binds
    @IntoMap
    @LazyClassKey(FindZendeNoLocationsViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(FindZendeNoLocationsViewModel viewModel);
  }
}
