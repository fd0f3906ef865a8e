/*
 * Registers AvailabilityViewModel with Hilt's view-model lookup in two halves. BindsModule,
 * installed in the ViewModelComponent, maps the view model's class to the instance. KeyModule,
 * installed in the ActivityRetainedComponent, adds an entry under the same class key to the key
 * set, so the class is known to be injectable before a ViewModelComponent is built.
 */
package com.zendeno.tracking.parcelboxsendreturn.map;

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
    topLevelClass = AvailabilityViewModel.class
)
public final class AvailabilityViewModel_HiltModules {
  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(AvailabilityViewModel.class)
    public abstract ViewModel binds(AvailabilityViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(AvailabilityViewModel.class)
    public static boolean provide() {
      // Only the key matters to the key set; the value is always true.
      return true;
    }
  }
}
