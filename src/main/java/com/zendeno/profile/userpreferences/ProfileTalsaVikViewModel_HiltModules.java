/*
 * Registers ProfileTalsaVikViewModel with Hilt's ViewModel lookup in two parts. BindsModule, in
 * the ViewModel component, puts the built view model into the Hilt ViewModel map. KeyModule, in
 * the activity-retained component, adds the class to the key set with the value true. Both entries
 * use the same lazy class key, so they must stay in step.
 */
package com.zendeno.profile.userpreferences;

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
    topLevelClass = ProfileTalsaVikViewModel.class
)
public final class ProfileTalsaVikViewModel_HiltModules {
  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(ProfileTalsaVikViewModel.class)
    public abstract ViewModel binds(ProfileTalsaVikViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(ProfileTalsaVikViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
