/*
 * Registers OstSeOrderInfoViewModel with Hilt in two parts. BindsModule puts the instance binding
 * into the view model map inside ViewModelComponent. KeyModule publishes only the class key, at
 * activity-retained scope, so the set of injectable view models is known before any
 * ViewModelComponent exists.
 */
package com.zendeno.ost.orders.orderinfose;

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
    topLevelClass = OstSeOrderInfoViewModel.class
)
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class OstSeOrderInfoViewModel_HiltModules {
  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    /**
     * Binds the concrete view model as a ViewModel entry keyed by its class. The lazy class key
     * delays loading that class until the entry is looked up.
     */
    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(OstSeOrderInfoViewModel.class)
    public abstract ViewModel binds(OstSeOrderInfoViewModel viewModel);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(OstSeOrderInfoViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The true value only fills the map entry; the key is what marks this view model as
      // injectable.
      return true;
    }
  }
}
