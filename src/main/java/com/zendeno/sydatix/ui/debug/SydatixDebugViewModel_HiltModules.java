/*
 * Registers SydatixDebugViewModel with Hilt's view model factory through two map bindings. The key
 * module marks the class as available; the binds module maps the same class key to the instance
 * the view model component builds.
 */
package com.zendeno.sydatix.ui.debug;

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

/**
 * Registers SydatixDebugViewModel with Hilt's view model factory through two map bindings.
 */
@OriginatingElement(
    topLevelClass = SydatixDebugViewModel.class
)
public final class SydatixDebugViewModel_HiltModules {

  /**
   * Installed in the activity-retained component, so the key set is visible there, outside any
   * single view model's component.
   */
  @Module
  @InstallIn({ActivityRetainedComponent.class})
  public static final class KeyModule {

    @Provides
    @IntoMap
    @LazyClassKey(SydatixDebugViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Only the presence of the class key matters here; the value is always true.
      return true;
    }
  }

  @Module
  @InstallIn({ViewModelComponent.class})
  public abstract static class BindsModule {

    // Binds the concrete view model to ViewModel under its class key, so the factory can look it
    // up by class.
    @Binds
    @IntoMap
    @LazyClassKey(SydatixDebugViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(SydatixDebugViewModel vm);
  }
}
