/*
 * Registers RetryRegisteringDelegateViewModel with Hilt using one shared class key. KeyModule adds
 * that key to the key set of the activity-retained component. BindsModule maps the same key to the
 * ViewModel instance inside the ViewModel component.
 */
package com.zendeno.profile.registerdelegate.ui.retry;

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
    topLevelClass = RetryRegisteringDelegateViewModel.class
)
public final class RetryRegisteringDelegateViewModel_HiltModules {
  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(RetryRegisteringDelegateViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Only presence under the LazyClassKey counts for registration; the constant true carries
      // nothing else.
      return true;
    }
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @LazyClassKey(RetryRegisteringDelegateViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(RetryRegisteringDelegateViewModel vm);
  }
}
