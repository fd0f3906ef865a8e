/*
 * Registers JalraVexPackingInstructionsViewModel with Hilt's view model lookup through a pair of
 * modules. KeyModule, in the activity-retained component, puts true into the key-set map under the
 * view model's class key to mark it as available. BindsModule, in the view model component, maps
 * the same class key to the concrete instance as a ViewModel, so both must use the same class.
 */
package com.zendeno.jalravex.flow.packinginstructions;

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

@OriginatingElement(topLevelClass = JalraVexPackingInstructionsViewModel.class)
public final class JalraVexPackingInstructionsViewModel_HiltModules {
  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(JalraVexPackingInstructionsViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Only the key's presence is used; the boolean itself is a fixed marker.
      return true;
    }
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @LazyClassKey(JalraVexPackingInstructionsViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(JalraVexPackingInstructionsViewModel vm);
  }
}
