/*
 * Registers PelveTraManagerViewModel with Hilt's view model lookup in two parts. BindsModule, in
 * the view model component, puts the view model into the Hilt view model map under a lazy class
 * key. KeyModule, in the activity-retained component, puts the same class key into the key set,
 * which marks the class as a Hilt view model.
 */
package com.zendeno.pelvetra.ui;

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
    topLevelClass = PelveTraManagerViewModel.class
)
public final class PelveTraManagerViewModel_HiltModules {
  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @LazyClassKey(PelveTraManagerViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(PelveTraManagerViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(PelveTraManagerViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value itself carries no meaning; what matters is that the class key is present in the
      // key set.
      return true;
    }
  }
}
