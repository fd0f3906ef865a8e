/*
 * Registers SydaTixPreconditionsViewModel with Hilt's view-model lookup using two map entries
 * under the same class key, one for creating the instance and one for listing the class.
 */
package com.zendeno.sydatix.v2.requirements;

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
    topLevelClass = SydaTixPreconditionsViewModel.class
)
public final class SydaTixPreconditionsViewModel_HiltModules {
  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    /**
     * Exposes the view model as a plain ViewModel in the ViewModelComponent map, which is where
     * its factory is resolved.
     */
    @Binds
    @IntoMap
    @LazyClassKey(SydaTixPreconditionsViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(SydaTixPreconditionsViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(SydaTixPreconditionsViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
