/*
 * Registers OstDkOrderViewModel for view-model lookup in two parts. BindsModule puts the view
 * model, as a ViewModel, into a class-keyed map in the view-model component. KeyModule adds a true
 * entry under the same class key in the activity-retained component.
 */
package com.zendeno.ost.orders.orderdk;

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
    topLevelClass = OstDkOrderViewModel.class
)
public final class OstDkOrderViewModel_HiltModules {
  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    /**
     * Binding the concrete type as ViewModel lets it join the shared map under its class key.
     */
    @Binds
    @IntoMap
    @LazyClassKey(OstDkOrderViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(OstDkOrderViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(OstDkOrderViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
