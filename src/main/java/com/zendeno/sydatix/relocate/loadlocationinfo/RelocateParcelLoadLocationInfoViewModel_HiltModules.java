/*
 * Makes RelocateParcelLoadLocationInfoViewModel findable through Hilt's view-model lookup using
 * two map multibindings keyed lazily by its class. KeyModule, in the activity-retained component,
 * puts the class into the key set. BindsModule, in the view-model component, maps the same key to
 * the view model instance typed as ViewModel. Lookup needs both entries to use the same class key.
 */
package com.zendeno.sydatix.relocate.loadlocationinfo;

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
    topLevelClass = RelocateParcelLoadLocationInfoViewModel.class
)
public final class RelocateParcelLoadLocationInfoViewModel_HiltModules {
  /**
   * Installed in the activity-retained component, so the key set is available outside any single
   * view-model component.
   */
  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(RelocateParcelLoadLocationInfoViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value is always true; entries in the set are told apart only by their class key.
      return true;
    }
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @LazyClassKey(RelocateParcelLoadLocationInfoViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(RelocateParcelLoadLocationInfoViewModel vm);
  }
}
