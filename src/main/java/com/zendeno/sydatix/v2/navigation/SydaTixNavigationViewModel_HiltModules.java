/*
 * Registers SydaTixNavigationViewModel with Hilt's view-model lookup through two map contributions
 * under the same class key: one supplies the instance, the other marks the class as known.
 */
package com.zendeno.sydatix.v2.navigation;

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
    topLevelClass = SydaTixNavigationViewModel.class
)
public final class SydaTixNavigationViewModel_HiltModules {
  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    /**
     * Exposes the injected view model as a plain ViewModel entry in the ViewModelComponent map,
     * where its factory is resolved.
     */
    @Binds
    @IntoMap
    @LazyClassKey(SydaTixNavigationViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(SydaTixNavigationViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    /**
     * Only the key's presence in the activity-retained key set matters, and the value is always
     * true.
     */
    @Provides
    @IntoMap
    @LazyClassKey(SydaTixNavigationViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
