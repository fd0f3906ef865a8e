/*
 * Registers DebugMenuViewModel with Hilt's view model lookup. BindsModule, installed in the
 * ViewModel component, puts the view model into the class-keyed map of ViewModel bindings.
 * KeyModule, installed in the activity-retained component, marks the same class in the key set
 * that tells the lookup this view model is created by injection.
 */
package com.zendeno.settings.developertoolscompose.ui.debugmenu;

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
    topLevelClass = DebugMenuViewModel.class
)
public final class DebugMenuViewModel_HiltModules {
  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @LazyClassKey(DebugMenuViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(DebugMenuViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    /**
     * Only the class key matters here; the returned true just fills the map entry.
     */
    @Provides
    @IntoMap
    @LazyClassKey(DebugMenuViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
