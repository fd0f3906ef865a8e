package com.zendeno.flex.deliverytorecipient.localitypicker;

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
 * Holder for the two Hilt modules that register FlexLocalityPickerViewModel; never instantiated.
 */
@OriginatingElement(
    topLevelClass = FlexLocalityPickerViewModel.class
)
public final class FlexLocalityPickerViewModel_HiltModules {
  private FlexLocalityPickerViewModel_HiltModules() {
  }

  /**
   * Installed in the activity-retained component so the key set exists before any view model
   * component is created.
   */
  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(FlexLocalityPickerViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The map value is only a marker; presence of the class key is what matters.
      return true;
    }
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds into the view-model map under the same lazy class key as KeyModule; both keys must
     * match for lookup to succeed.
     */
    @Binds
    @IntoMap
    @LazyClassKey(FlexLocalityPickerViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(FlexLocalityPickerViewModel viewModel);
  }
}
