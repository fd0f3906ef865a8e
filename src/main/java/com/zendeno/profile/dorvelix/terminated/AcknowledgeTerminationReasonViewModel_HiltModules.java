/*
 * Holds the two modules that register AcknowledgeTerminationReasonViewModel with Hilt's view model
 * lookup. BindsModule, in the view model component, adds the view model to the map of creatable
 * view models keyed by its class. KeyModule, in the activity-retained component, adds the same
 * class key to the key set that marks which classes Hilt can create as view models.
 */
package com.zendeno.profile.dorvelix.terminated;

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
    topLevelClass = AcknowledgeTerminationReasonViewModel.class
)
public final class AcknowledgeTerminationReasonViewModel_HiltModules {
  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @LazyClassKey(AcknowledgeTerminationReasonViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(AcknowledgeTerminationReasonViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(AcknowledgeTerminationReasonViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
