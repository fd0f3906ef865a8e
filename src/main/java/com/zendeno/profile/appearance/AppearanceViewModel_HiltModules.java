/*
 * Registers AppearanceViewModel with Hilt's ViewModel support through two modules. BindsModule
 * puts the instance into a ViewModel map keyed by its class. KeyModule adds the same class key to
 * the map marked HiltViewModelMap.KeySet.
 */
package com.zendeno.profile.appearance;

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
    topLevelClass = AppearanceViewModel.class
)
public final class AppearanceViewModel_HiltModules {
  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    /**
     * Binding keyed lazily by class; the component supplies the AppearanceViewModel instance only
     * when that key is requested.
     */
    @Binds
    @IntoMap
    @LazyClassKey(AppearanceViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(AppearanceViewModel viewModel);
  }

  /**
   * Installed in ActivityRetainedComponent, not ViewModelComponent, so the key set lives in the
   * wider component; only the class key carries meaning.
   */
  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(AppearanceViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value is only a marker for the key set; nothing here depends on it being true rather
      // than false.
      return true;
    }
  }
}
