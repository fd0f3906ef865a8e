/*
 * Registers RelocateParcelSelectReasonViewModel for view model injection. KeyModule, installed in
 * the activity-retained component, adds the class key to the key set. BindsModule, installed in
 * the view model component, binds that key to the view model instance. Both entries use the same
 * class key, so any key found in the set resolves to a binding.
 */
package com.zendeno.sydatix.relocate.reason;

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
    topLevelClass = RelocateParcelSelectReasonViewModel.class
)
public final class RelocateParcelSelectReasonViewModel_HiltModules {
  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(RelocateParcelSelectReasonViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @LazyClassKey(RelocateParcelSelectReasonViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(RelocateParcelSelectReasonViewModel vm);
  }
}
