/*
 * Registers TroubleConnectingViewModel with Hilt's view model support through two modules that
 * must use the same class key. KeyModule, installed in the activity-retained component, marks the
 * class as a Hilt view model. BindsModule, in the view model component, maps that key to the
 * injectable instance.
 */
package com.zendeno.sydatix.v2.troubleconnecting;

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
    topLevelClass = TroubleConnectingViewModel.class
)
public final class TroubleConnectingViewModel_HiltModules {
  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(TroubleConnectingViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The true value only serves to place the class key into the key set.
      return true;
    }
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @LazyClassKey(TroubleConnectingViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(TroubleConnectingViewModel viewModel);
  }
}
