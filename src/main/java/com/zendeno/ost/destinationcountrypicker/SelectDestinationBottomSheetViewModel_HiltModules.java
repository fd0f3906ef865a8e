/*
 * Registers SelectDestinationBottomSheetViewModel with Hilt's view model lookup in two steps.
 * KeyModule adds its class key to the key set in the activity-retained component, and BindsModule
 * maps that same key to the concrete view model inside the view model component.
 */
package com.zendeno.ost.destinationcountrypicker;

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
    topLevelClass = SelectDestinationBottomSheetViewModel.class
)
public final class SelectDestinationBottomSheetViewModel_HiltModules {
  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    /**
     * Only the class key matters to the key set; the value is the constant true.
     */
    @Provides
    @IntoMap
    @LazyClassKey(SelectDestinationBottomSheetViewModel.class)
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
    @LazyClassKey(SelectDestinationBottomSheetViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(SelectDestinationBottomSheetViewModel vm);
  }
}
