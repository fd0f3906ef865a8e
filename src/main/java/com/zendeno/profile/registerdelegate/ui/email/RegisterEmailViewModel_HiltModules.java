/*
 * Registers RegisterEmailViewModel with Hilt's view model lookup through two modules, both keyed
 * by the view model's class. BindsModule, in the ViewModelComponent, puts the view model into the
 * ViewModel map. KeyModule, in the activity-retained component, adds the same class key with the
 * value true to the key set map.
 */
package com.zendeno.profile.registerdelegate.ui.email;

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
    topLevelClass = RegisterEmailViewModel.class
)
public final class RegisterEmailViewModel_HiltModules {
  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @LazyClassKey(RegisterEmailViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(RegisterEmailViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(RegisterEmailViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
