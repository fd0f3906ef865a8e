/*
 * Registers SelectTrackingViewModel with Hilt's view model machinery through two nested modules
 * that must use the same class key. BindsModule is installed in the view model component and maps
 * that key to the view model as a ViewModel. KeyModule is installed in the activity-retained
 * component and puts the same key into the key set with the value true, which marks the class as
 * available for Hilt creation.
 */
package com.zendeno.tracking.selectitem;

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
    topLevelClass = SelectTrackingViewModel.class
)
public final class SelectTrackingViewModel_HiltModules {
  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @LazyClassKey(SelectTrackingViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(SelectTrackingViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(SelectTrackingViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
