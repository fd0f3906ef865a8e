/*
 * Registers JalraVexLocalityPickerViewModel with Hilt's view model lookup through two modules that
 * work as a pair. KeyModule, in the activity-retained component, marks the class as available by
 * putting true into the key-set map under its class key. BindsModule, in the view model component,
 * maps that same class key to the instance typed as ViewModel.
 */
package com.zendeno.jalravex.flow.localitypicker;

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

@OriginatingElement(topLevelClass = JalraVexLocalityPickerViewModel.class)
public final class JalraVexLocalityPickerViewModel_HiltModules {
  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(JalraVexLocalityPickerViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value carries no data; only the presence of the class key in the key-set map matters.
      return true;
    }
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @LazyClassKey(JalraVexLocalityPickerViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(JalraVexLocalityPickerViewModel vm);
  }
}
