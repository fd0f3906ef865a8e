/*
 * Registers DebugMenuDatabaseViewModel with Hilt's view model lookup through two modules.
 * BindsModule, installed in the ViewModel component, puts the view model into a map of ViewModel
 * bindings keyed by its class. KeyModule, installed in the activity-retained component, adds the
 * same class key to a key set, so the lookup can tell that this class is created by injection.
 */
package com.zendeno.settings.developertoolscompose.ui.database;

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
    topLevelClass = DebugMenuDatabaseViewModel.class
)
public final class DebugMenuDatabaseViewModel_HiltModules {
  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @LazyClassKey(DebugMenuDatabaseViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(DebugMenuDatabaseViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    /**
     * The true value is only a marker; the class key is what the key set records.
     */
    @Provides
    @IntoMap
    @LazyClassKey(DebugMenuDatabaseViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
