/*
 * Registers FlexSelectFreeInstructionViewModel with Hilt's view-model lookup. BindsModule,
 * installed per view-model component, binds the view model into the class-keyed ViewModel map.
 * KeyModule, installed in the activity-retained component, adds the same class key to the key set.
 */
package com.zendeno.flex.confirmation.selection;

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

/**
 * A collection of {@link dagger.Module}s that bind the {@link FlexSelectFreeInstructionViewModel} to the map in {@link androidx.lifecycle.ViewModelProvider.Factory}.
 */
@OriginatingElement(
    topLevelClass = FlexSelectFreeInstructionViewModel.class
)
public final class FlexSelectFreeInstructionViewModel_HiltModules {
  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(FlexSelectFreeInstructionViewModel.class)
    public abstract ViewModel binds(FlexSelectFreeInstructionViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    /**
     * Always true; only the class key matters to the key set.
     */
    @Provides
    @IntoMap
    @LazyClassKey(FlexSelectFreeInstructionViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
