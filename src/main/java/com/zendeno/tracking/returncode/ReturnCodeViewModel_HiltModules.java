/*
 * Registers ReturnCodeViewModel with Hilt in two parts under the same lazily resolved class key.
 * KeyModule marks the class as a key in the activity-retained set of Hilt view models. BindsModule
 * puts the instance into the view-model-component map.
 */
package com.zendeno.tracking.returncode;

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
    topLevelClass = ReturnCodeViewModel.class
)
public final class ReturnCodeViewModel_HiltModules {
  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(ReturnCodeViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public static abstract class BindsModule {
    /**
     * Binding the concrete type as ViewModel lets the map hold this subclass under its class key,
     * with no provider body of its own.
     */
    @Binds
    @IntoMap
    @LazyClassKey(ReturnCodeViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(ReturnCodeViewModel vm);
  }
}
