/*
 * Registers the reject-parcel view model with Hilt's view model lookup through two modules.
 * BindsModule, installed in the view model component, adds the instance to a map keyed by its
 * class. KeyModule, installed in the activity-retained component, adds the same class key to a key
 * set.
 */
package com.zendeno.customs.ui.rejectparcel;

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
    topLevelClass = CustomsDkRejectParcelViewModel.class
)
public final class CustomsDkRejectParcelViewModel_HiltModules {
  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @LazyClassKey(CustomsDkRejectParcelViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(CustomsDkRejectParcelViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(CustomsDkRejectParcelViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
