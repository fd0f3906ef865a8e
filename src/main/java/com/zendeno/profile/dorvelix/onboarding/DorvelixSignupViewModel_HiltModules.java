/*
 * Registers DorvelixSignupViewModel with Hilt's view model lookup in two parts that must use the
 * same string key. BindsModule puts the view model into the string-keyed ViewModel map of the view
 * model component, and KeyModule adds that key to the key set in the activity-retained component.
 */
package com.zendeno.profile.dorvelix.onboarding;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

@OriginatingElement(
    topLevelClass = DorvelixSignupViewModel.class
)
public final class DorvelixSignupViewModel_HiltModules {
  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @StringKey("com.zendeno.profile.dorvelix.onboarding.DorvelixSignupViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(DorvelixSignupViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // Must equal the StringKey on binds above, or the key set and the map would name different
      // entries.
      return "com.zendeno.profile.dorvelix.onboarding.DorvelixSignupViewModel";
    }
  }
}
