/*
 * Registers MapDetailsViewModel with Hilt's view model support. One module binds the class into
 * the view model map of the ViewModelComponent, and the other adds its class key to the key set of
 * the ActivityRetainedComponent, so that this class is known to have a Hilt binding.
 */
package com.zendeno.map.ui.details;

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
    topLevelClass = MapDetailsViewModel.class
)
public final class MapDetailsViewModel_HiltModules {
  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    /**
     * Binds the view model into a map keyed by its class. The lazy class key means the key is
     * resolved by class name when needed, rather than loading the class up front.
     */
    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(MapDetailsViewModel.class)
    public abstract ViewModel binds(MapDetailsViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(MapDetailsViewModel.class)
    public static boolean provide() {
      // The key set only records which classes are present, so the boolean value is always true.
      return true;
    }
  }
}
