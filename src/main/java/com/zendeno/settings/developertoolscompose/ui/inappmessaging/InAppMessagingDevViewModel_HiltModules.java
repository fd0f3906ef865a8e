/*
 * Registers InAppMessagingDevViewModel with Hilt's ViewModel lookup through two map multibindings
 * under one class key. KeyModule, in the activity-retained component, adds the class to the known
 * keys. BindsModule, in the ViewModel component, maps that key to the injected instance typed as
 * ViewModel.
 */
package com.zendeno.settings.developertoolscompose.ui.inappmessaging;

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
    topLevelClass = InAppMessagingDevViewModel.class
)
public final class InAppMessagingDevViewModel_HiltModules {
  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(
        InAppMessagingDevViewModel.class
    )
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The key set relies on the class key; the boolean value is always true.
      return true;
    }
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @LazyClassKey(
        InAppMessagingDevViewModel.class
    )
    @HiltViewModelMap
    public abstract ViewModel binds(InAppMessagingDevViewModel vm);
  }
}
