/*
 * Registers SetPreferencesViewModel with Hilt's view model lookup in two parts. KeyModule adds the
 * class as a key in the activity-retained component. BindsModule maps the same class key to the
 * instance as a ViewModel in the view model component.
 */
package com.zendeno.profile.dorvelix.preferences;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@OriginatingElement(
    topLevelClass = SetPreferencesViewModel.class
)
public final class SetPreferencesViewModel_HiltModules {
  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(SetPreferencesViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Always true; the entry's class key is what this provider adds to the key set.
      return true;
    }
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @LazyClassKey(SetPreferencesViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(SetPreferencesViewModel vm);
  }
}
