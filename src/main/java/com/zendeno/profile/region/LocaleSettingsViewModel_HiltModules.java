/*
 * Registers LocaleSettingsViewModel with Hilt through two modules. KeyModule adds the class to the
 * key set in the activity-retained component. BindsModule maps the same class key to the ViewModel
 * instance in the ViewModel component. Together they let the wrapped default factories find and
 * build it.
 */
package com.zendeno.profile.region;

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
    topLevelClass = LocaleSettingsViewModel.class
)
public final class LocaleSettingsViewModel_HiltModules {
  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    /**
     * The key is what matters in this map. provide always returns true, and the value is never
     * varied.
     */
    @Provides
    @IntoMap
    @LazyClassKey(LocaleSettingsViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    /**
     * Binds the concrete ViewModel as ViewModel under its class key. The key must match the one in
     * KeyModule so both lookups refer to the same entry.
     */
    @Binds
    @IntoMap
    @LazyClassKey(LocaleSettingsViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(LocaleSettingsViewModel vm);
  }
}
