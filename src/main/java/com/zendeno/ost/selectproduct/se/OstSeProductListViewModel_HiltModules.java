/*
 * Registers OstSeProductListViewModel with Hilt's view model lookup in two halves. KeyModule, in
 * the activity-retained component, adds the class to the set of known keys. BindsModule, in the
 * view model component, maps the same class key to the instance bound as a ViewModel.
 */
package com.zendeno.ost.selectproduct.se;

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
    topLevelClass = OstSeProductListViewModel.class
)
public final class OstSeProductListViewModel_HiltModules {
  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(OstSeProductListViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Only the presence of the key in the map matters, so the value is the constant true.
      return true;
    }
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    /**
     * The class key must match the one in KeyModule, or the lookup would list a key that has no
     * binding.
     */
    @Binds
    @IntoMap
    @LazyClassKey(OstSeProductListViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(OstSeProductListViewModel vm);
  }
}
