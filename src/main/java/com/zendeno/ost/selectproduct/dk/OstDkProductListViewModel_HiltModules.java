/*
 * Registers OstDkProductListViewModel with Hilt's view model lookup. BindsModule adds the instance
 * to the ViewModel map of the view model component. KeyModule adds its class to a key set in the
 * activity-retained component. The shared lazy class key ties the two entries together.
 */
package com.zendeno.ost.selectproduct.dk;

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
    topLevelClass = OstDkProductListViewModel.class
)
public final class OstDkProductListViewModel_HiltModules {
  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @LazyClassKey(OstDkProductListViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(OstDkProductListViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(OstDkProductListViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value is always true. Only the key's presence in the set is used.
      return true;
    }
  }
}
