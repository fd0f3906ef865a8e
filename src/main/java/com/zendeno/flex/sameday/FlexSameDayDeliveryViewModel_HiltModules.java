/*
 * Hilt modules that register FlexSameDayDeliveryViewModel for Hilt's view model lookup. KeyModule
 * is installed in the activity-retained component and puts a true entry under the class key in the
 * key set that marks it as a Hilt view model. BindsModule is installed in the view model component
 * and maps the same class key to the injected instance typed as ViewModel.
 */
package com.zendeno.flex.sameday;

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

@OriginatingElement(
    topLevelClass = FlexSameDayDeliveryViewModel.class
)
public final class FlexSameDayDeliveryViewModel_HiltModules {
  @Module
  @InstallIn({ActivityRetainedComponent.class})
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(FlexSameDayDeliveryViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }

  @Module
  @InstallIn({ViewModelComponent.class})
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @LazyClassKey(FlexSameDayDeliveryViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(FlexSameDayDeliveryViewModel vm);
  }
}
