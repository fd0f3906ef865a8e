package com.zendeno.tracking.doorcode;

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

/**
 * Registers DoorCodeViewModel with Hilt's view-model support in two parts. KeyModule adds the
 * class key to the key set in the activity-retained component, and BindsModule maps the same key
 * to the view model in the view-model component.
 */
@OriginatingElement(
    topLevelClass = DoorCodeViewModel.class
)
public final class DoorCodeViewModel_HiltModules {
  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    /**
     * The returned true only records that the key is present; the class key is what the view-model
     * map is looked up by.
     */
    @Provides
    @IntoMap
    @LazyClassKey(DoorCodeViewModel.class)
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
    @LazyClassKey(DoorCodeViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(DoorCodeViewModel vm);
  }
}
