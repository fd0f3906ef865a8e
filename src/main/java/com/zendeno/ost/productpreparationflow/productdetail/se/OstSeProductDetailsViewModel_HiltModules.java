/*
 * Registers OstSeProductDetailsViewModel with Hilt's view model lookup. BindsModule puts the
 * instance into the ViewModel map of the view model component. KeyModule records the class in a
 * key set of the activity-retained component. Both use the same lazy class key, so the map entry
 * and the key set entry match.
 */
package com.zendeno.ost.productpreparationflow.productdetail.se;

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
    topLevelClass = OstSeProductDetailsViewModel.class
)
public final class OstSeProductDetailsViewModel_HiltModules {
  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @LazyClassKey(OstSeProductDetailsViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(OstSeProductDetailsViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(OstSeProductDetailsViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value is always true. Only the presence of the key in the set matters.
      return true;
    }
  }
}
