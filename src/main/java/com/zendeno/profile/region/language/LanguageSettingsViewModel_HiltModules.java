/*
 * Registers LanguageSettingsViewModel with Hilt's view-model lookup under its class key, in two
 * maps. KeyModule, in the activity-retained component, marks the class as present in the key set.
 * BindsModule, in the view-model component, maps the same key to the injected instance, typed as
 * ViewModel.
 */
package com.zendeno.profile.region.language;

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
    topLevelClass = LanguageSettingsViewModel.class
)
public final class LanguageSettingsViewModel_HiltModules {
  @InstallIn(ActivityRetainedComponent.class)
  @Module
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(LanguageSettingsViewModel.class)
    @HiltViewModelMap.KeySet
    @SuppressWarnings("deprecation")
    public static boolean provide() {
      // Only the key's presence in the set matters; the true value carries nothing.
      return true;
    }
  }

  @InstallIn(ViewModelComponent.class)
  @Module
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(LanguageSettingsViewModel.class)
    public abstract ViewModel binds(LanguageSettingsViewModel vm);
  }
}
