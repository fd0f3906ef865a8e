/*
 * Registers ProfilePreferencesViewModel with Hilt in two parts. KeyModule adds the class to the
 * key set in the activity-retained component, marking it as a Hilt view model. BindsModule maps
 * the same class key to the instance inside the view-model component.
 */
package com.zendeno.profile.statistics.settings.preferences;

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
    topLevelClass = ProfilePreferencesViewModel.class
)
public final class ProfilePreferencesViewModel_HiltModules {
  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(ProfilePreferencesViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value is never read as data; only the presence of the class key in the set matters.
      return true;
    }
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    /**
     * Binds rather than provides, so the map entry is the view model the component builds through
     * its injectable constructor.
     */
    @Binds
    @IntoMap
    @LazyClassKey(ProfilePreferencesViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(ProfilePreferencesViewModel viewModel);
  }
}
