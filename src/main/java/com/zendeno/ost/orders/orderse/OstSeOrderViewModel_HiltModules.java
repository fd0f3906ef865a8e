/*
 * Registers OstSeOrderViewModel with Hilt's view model lookup in two parts. BindsModule, in the
 * ViewModel component, puts the view model into the Hilt view model map under its class key.
 * KeyModule, in the activity-retained component, adds the same class key to the key set with the
 * value true, so Hilt knows the view model exists before it builds one.
 */
package com.zendeno.ost.orders.orderse;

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
    topLevelClass = OstSeOrderViewModel.class
)
public final class OstSeOrderViewModel_HiltModules {
  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @LazyClassKey(OstSeOrderViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(OstSeOrderViewModel viewModel);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(OstSeOrderViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
