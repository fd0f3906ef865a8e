/*
 * Registers CountryPickerViewModel with Hilt's view model support in two halves. BindsModule puts
 * the instance into the ViewModelComponent map, keyed by class. KeyModule puts a marker into the
 * ActivityRetainedComponent key set, so the class is known as a Hilt view model before any
 * instance is built.
 */
package com.zendeno.countrypicker;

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
    topLevelClass = CountryPickerViewModel.class
)
public final class CountryPickerViewModel_HiltModules {
  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @LazyClassKey(CountryPickerViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(CountryPickerViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(CountryPickerViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The boolean carries no information; only the presence of the class key in the set matters.
      return true;
    }
  }
}
