/*
 * Registers RegisterPhoneViewModel with Hilt's ViewModel map in two halves under the same class
 * key. KeyModule puts the key into the key set of the activity-retained component. BindsModule
 * puts the instance, typed as ViewModel, into the map held by the ViewModel component.
 */
package com.zendeno.profile.registerdelegate.ui.phone;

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
    topLevelClass = RegisterPhoneViewModel.class
)
public final class RegisterPhoneViewModel_HiltModules {
  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(RegisterPhoneViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value is a constant true; what matters for registration is the LazyClassKey entry it
      // sits under.
      return true;
    }
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @LazyClassKey(RegisterPhoneViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(RegisterPhoneViewModel vm);
  }
}
