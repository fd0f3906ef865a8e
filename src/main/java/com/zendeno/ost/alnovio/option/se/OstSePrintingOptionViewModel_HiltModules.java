/*
 * Ties OstSePrintingOptionViewModel into Hilt through two Dagger modules keyed by the view model
 * class. KeyModule, in the activity-retained component, adds the class to the key set Hilt checks
 * before building a view model. BindsModule, in the view model component, puts the concrete
 * instance into the ViewModel map under the same key.
 */
package com.zendeno.ost.alnovio.option.se;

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
    topLevelClass = OstSePrintingOptionViewModel.class
)
public final class OstSePrintingOptionViewModel_HiltModules {
  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(OstSePrintingOptionViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @LazyClassKey(OstSePrintingOptionViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(OstSePrintingOptionViewModel vm);
  }
}
