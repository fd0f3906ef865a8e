/*
 * Registers RelocateParcelOverviewViewModel in the view model map in two parts. KeyModule adds its
 * class key to the key set in the activity-retained component, and BindsModule maps the same lazy
 * class key to the view model in the ViewModelComponent. Both parts must use the same key class,
 * or a key in the set would have no binding to resolve to.
 */
package com.zendeno.sydatix.relocate.overview;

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
    topLevelClass = RelocateParcelOverviewViewModel.class
)
public final class RelocateParcelOverviewViewModel_HiltModules {
  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(RelocateParcelOverviewViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Only the presence of the key in the set matters, not the value.
      return true;
    }
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @LazyClassKey(RelocateParcelOverviewViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(RelocateParcelOverviewViewModel vm);
  }
}
