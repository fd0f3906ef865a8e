/*
 * Registers ChooseServicePointViewModel with Hilt's view-model lookup in two parts. BindsModule,
 * installed per view-model component, puts the view model into the map under its class. KeyModule,
 * installed in the activity-retained component, adds the same class to the key set with the value
 * true.
 */
package com.zendeno.flex.chooseservicepoint;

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

/**
 * A collection of {@link dagger.Module}s that bind the {@link ChooseServicePointViewModel} to the map in {@link androidx.lifecycle.ViewModelProvider.Factory}.
 */
@OriginatingElement(
    topLevelClass = ChooseServicePointViewModel.class
)
public final class ChooseServicePointViewModel_HiltModules {
  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(ChooseServicePointViewModel.class)
    public abstract ViewModel binds(ChooseServicePointViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    /**
     * The value is only a marker and is always true; what the key set records is the class key.
     */
    @Provides
    @IntoMap
    @LazyClassKey(ChooseServicePointViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
