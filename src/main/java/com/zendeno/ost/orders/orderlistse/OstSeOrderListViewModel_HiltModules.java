/*
 * Registers OstSeOrderListViewModel with Hilt in two parts. BindsModule contributes the instance
 * binding to the view model map in ViewModelComponent. KeyModule contributes only the class key at
 * activity-retained scope, so the key set exists before any ViewModelComponent does.
 */
package com.zendeno.ost.orders.orderlistse;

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
    topLevelClass = OstSeOrderListViewModel.class
)
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class OstSeOrderListViewModel_HiltModules {
  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    /**
     * Exposes the view model as a ViewModel map entry keyed by its class. The lazy class key
     * defers class loading until the entry is requested.
     */
    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(OstSeOrderListViewModel.class)
    public abstract ViewModel binds(OstSeOrderListViewModel viewModel);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(OstSeOrderListViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value is only a placeholder for the map entry; the class key carries the meaning.
      return true;
    }
  }
}
