/*
 * Registers OstSePrintingOptionListViewModel with Hilt through two Dagger modules keyed by the
 * view model class. KeyModule, installed in the activity-retained component, adds the class to the
 * key set of view models Hilt may build. BindsModule, installed in the view model component, maps
 * the same key to the concrete instance, typed as ViewModel.
 */
package com.zendeno.ost.alnovio.list;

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
    topLevelClass = OstSePrintingOptionListViewModel.class
)
public final class OstSePrintingOptionListViewModel_HiltModules {
  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(OstSePrintingOptionListViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @LazyClassKey(OstSePrintingOptionListViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(OstSePrintingOptionListViewModel vm);
  }
}
