/*
 * Registers RegisterDelegateTopViewModel with the view model maps through two modules. KeyModule
 * adds the class to a key set in the activity-retained component. BindsModule maps the same class
 * key to the injected instance in the view model component, so the key and the binding must name
 * the same class.
 */
package com.zendeno.profile.registerdelegate.ui;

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
    topLevelClass = RegisterDelegateTopViewModel.class
)
public final class RegisterDelegateTopViewModel_HiltModules {
  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(RegisterDelegateTopViewModel.class)
    public static boolean provide() {
      // The true value carries no data of its own; the entry's class key is what marks the view
      // model as present.
      return true;
    }
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(RegisterDelegateTopViewModel.class)
    public abstract ViewModel binds(RegisterDelegateTopViewModel vm);
  }
}
