/*
 * Registers DebugMenuFeatureTogglesViewModel with Hilt's ViewModel lookup through two map
 * multibindings sharing one class key. KeyModule, in the activity-retained component, marks the
 * class as a known key. BindsModule, in the ViewModel component, maps that key to the injected
 * instance as a ViewModel.
 */
package com.zendeno.settings.developertoolscompose.ui.featuretoggles;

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
    topLevelClass = DebugMenuFeatureTogglesViewModel.class
)
public final class DebugMenuFeatureTogglesViewModel_HiltModules {
  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(
        DebugMenuFeatureTogglesViewModel.class
    )
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The entry's class key is what matters to the key set; the boolean value is always true.
      return true;
    }
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @LazyClassKey(
        DebugMenuFeatureTogglesViewModel.class
    )
    @HiltViewModelMap
    public abstract ViewModel binds(DebugMenuFeatureTogglesViewModel vm);
  }
}
