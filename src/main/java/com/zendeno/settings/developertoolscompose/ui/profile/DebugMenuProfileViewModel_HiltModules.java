/*
 * Makes DebugMenuProfileViewModel injectable through Hilt. BindsModule, installed in the ViewModel
 * component, adds the ViewModel to the HiltViewModelMap under its class key. KeyModule, installed
 * in the activity-retained component, puts that same key into the HiltViewModelMap key set. Hilt's
 * ViewModel factory checks that key set, so both registrations have to use the same class key.
 */
package com.zendeno.settings.developertoolscompose.ui.profile;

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
    topLevelClass = DebugMenuProfileViewModel.class
)
public final class DebugMenuProfileViewModel_HiltModules {
  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    /**
     * The binding only exposes DebugMenuProfileViewModel as a ViewModel map value. The instance
     * itself comes from its injectable constructor.
     */
    @Binds
    @IntoMap
    @LazyClassKey(DebugMenuProfileViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(DebugMenuProfileViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(DebugMenuProfileViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
