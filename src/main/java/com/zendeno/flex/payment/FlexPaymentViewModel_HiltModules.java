/*
 * Hilt modules that register FlexPaymentViewModel for Hilt's view model lookup. KeyModule is
 * installed in the activity-retained component and adds the class to the key set that marks it as
 * a Hilt view model. BindsModule is installed in the view model component and maps the same class
 * key to the view model instance as a ViewModel.
 */
package com.zendeno.flex.payment;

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
    topLevelClass = FlexPaymentViewModel.class
)
public final class FlexPaymentViewModel_HiltModules {
  @Module
  @InstallIn({ActivityRetainedComponent.class})
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(FlexPaymentViewModel.class)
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
    @LazyClassKey(FlexPaymentViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(FlexPaymentViewModel vm);
  }
}
