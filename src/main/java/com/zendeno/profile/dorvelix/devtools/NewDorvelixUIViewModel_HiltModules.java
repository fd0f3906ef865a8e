/*
 * Registers NewDorvelixUIViewModel with Hilt's view model lookup in two parts. KeyModule, in the
 * activity-retained component, adds its class to the key set. BindsModule, in the view model
 * component, maps that class key to the view model instance.
 */
package com.zendeno.profile.dorvelix.devtools;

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
    topLevelClass = NewDorvelixUIViewModel.class
)
public final class NewDorvelixUIViewModel_HiltModules {
  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(NewDorvelixUIViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value is only a marker; what counts is that the class key is present in the set.
      return true;
    }
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @LazyClassKey(NewDorvelixUIViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(NewDorvelixUIViewModel vm);
  }
}
