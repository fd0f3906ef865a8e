/*
 * Registers ProfileOnboardingIntroViewModel with Hilt's view model lookup in two halves that share
 * one class key: KeyModule, installed in the activity-retained component, adds the class to the
 * Hilt view model key set, and BindsModule, installed in the view model component, maps that same
 * key to the instance as a ViewModel.
 */
package com.zendeno.profile.onboarding;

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
 * This class should only be referenced by generated code! This class contains metadata that tells
 * Hilt which modules are included in which component(s).
 */
@OriginatingElement(
    topLevelClass = ProfileOnboardingIntroViewModel.class
)
public final class ProfileOnboardingIntroViewModel_HiltModules {
  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    /**
     * Always returns true, so each entry's value carries no data and the key alone marks the class
     * as one Hilt can build.
     */
    @Provides
    @IntoMap
    @LazyClassKey(ProfileOnboardingIntroViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @LazyClassKey(ProfileOnboardingIntroViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(ProfileOnboardingIntroViewModel vm);
  }
}
