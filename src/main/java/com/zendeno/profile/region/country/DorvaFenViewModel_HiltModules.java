/*
 * Registers DorvaFenViewModel with Hilt's view model support through two modules. One adds the
 * class key to the key set in the activity-retained component. The other binds the concrete view
 * model into the ViewModel map of the view model component.
 */
package com.zendeno.profile.region.country;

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
    topLevelClass = DorvaFenViewModel.class
)
public final class DorvaFenViewModel_HiltModules {
  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(DorvaFenViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value is only a marker; the map key is what records the class.
      return true;
    }
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @LazyClassKey(DorvaFenViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(DorvaFenViewModel vm);
  }
}
