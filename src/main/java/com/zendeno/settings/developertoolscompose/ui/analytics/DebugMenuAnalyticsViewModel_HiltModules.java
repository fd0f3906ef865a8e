/*
 * Registers DebugMenuAnalyticsViewModel with Hilt's view model lookup through two map bindings
 * keyed by the class. KeyModule, in the activity-retained component, adds the class to a key set
 * with a placeholder true value. BindsModule, in the view model component, maps the same key to
 * the instance Dagger builds. Both keys must name the same class for the view model to be found.
 */
package com.zendeno.settings.developertoolscompose.ui.analytics;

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
    topLevelClass = DebugMenuAnalyticsViewModel.class
)
public final class DebugMenuAnalyticsViewModel_HiltModules {
  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(DebugMenuAnalyticsViewModel.class)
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
    @LazyClassKey(DebugMenuAnalyticsViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(DebugMenuAnalyticsViewModel vm);
  }
}
