/*
 * Registers CustomsDkViewModel with Hilt's view-model lookup through two map bindings keyed by the
 * view-model class. KeyModule, in the activity-retained component, adds the class to the key set
 * that marks it as a Hilt view model. BindsModule, in the view-model component, maps the same key
 * to the injected instance as a ViewModel.
 */
package com.zendeno.customs.ui;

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
    topLevelClass = CustomsDkViewModel.class
)
public final class CustomsDkViewModel_HiltModules {
  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(CustomsDkViewModel.class)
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
    @LazyClassKey(CustomsDkViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(CustomsDkViewModel vm);
  }
}
