/*
 * Registers JalraVexCancellationViewModel with Hilt in two parts. KeyModule, in the
 * activity-retained component, adds its class to the key set that marks Hilt view models.
 * BindsModule, in the view-model component, maps the same class key to the view model itself.
 */
package com.zendeno.jalravex.flow.cancellation;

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
    topLevelClass = JalraVexCancellationViewModel.class
)
public final class JalraVexCancellationViewModel_HiltModules {
  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(JalraVexCancellationViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide(
        ) {
      // Only the map key matters here; the boolean just fills the entry.
      return true;
    }
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public static abstract class BindsModule {
    @Binds
    @IntoMap
    @LazyClassKey(JalraVexCancellationViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(JalraVexCancellationViewModel vm);
  }
}
