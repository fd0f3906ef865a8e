/*
 * Registers ProfileSettingsViewModel with Hilt's view-model lookup through two modules: one binds
 * the class into the map of view models, and the other adds its class key to the key set.
 */
package com.zendeno.profile.statistics.settings;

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
    topLevelClass = ProfileSettingsViewModel.class
)
public final class ProfileSettingsViewModel_HiltModules {
  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  @SuppressWarnings("rawtypes")
  public static abstract class BindsModule {
    /**
     * Maps the class key to the concrete view model, exposed as ViewModel; the lazy key defers
     * loading the class until the map is read.
     */
    @Binds
    @IntoMap
    @LazyClassKey(ProfileSettingsViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(ProfileSettingsViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    /**
     * The value is always true; only the presence of the key in the set matters.
     */
    @Provides
    @IntoMap
    @LazyClassKey(ProfileSettingsViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
