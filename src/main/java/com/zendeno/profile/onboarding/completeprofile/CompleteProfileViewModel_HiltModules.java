/*
 * Ties CompleteProfileViewModel into Hilt's view model lookup through one class key used twice:
 * KeyModule, in the activity-retained component, adds the class to the view model key set, and
 * BindsModule, in the view model component, maps the same key to the instance as a ViewModel.
 */
package com.zendeno.profile.onboarding.completeprofile;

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
    topLevelClass = CompleteProfileViewModel.class
)
public final class CompleteProfileViewModel_HiltModules {
  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    /**
     * Returns true every time; the entry's value carries nothing, and only the key shows the class
     * is available.
     */
    @Provides
    @IntoMap
    @LazyClassKey(CompleteProfileViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    /**
     * Abstract binding with no body, resolved by Dagger from the view model's own binding; the
     * lazy class key stores the class name, so the class is not loaded until requested.
     */
    @Binds
    @IntoMap
    @LazyClassKey(CompleteProfileViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(CompleteProfileViewModel vm);
  }
}
