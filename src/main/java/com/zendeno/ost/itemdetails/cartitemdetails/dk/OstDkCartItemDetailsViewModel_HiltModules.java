/*
 * Registers OstDkCartItemDetailsViewModel with Hilt's view model lookup through two modules.
 * BindsModule puts the view model into the view model component's map, keyed by its class.
 * KeyModule adds an entry under the same class key in the activity-retained component's key set.
 */
package com.zendeno.ost.itemdetails.cartitemdetails.dk;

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
    topLevelClass = OstDkCartItemDetailsViewModel.class
)
public final class OstDkCartItemDetailsViewModel_HiltModules {
  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @LazyClassKey(OstDkCartItemDetailsViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(OstDkCartItemDetailsViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(OstDkCartItemDetailsViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value is a constant true, so the class key is what marks the entry.
      return true;
    }
  }
}
