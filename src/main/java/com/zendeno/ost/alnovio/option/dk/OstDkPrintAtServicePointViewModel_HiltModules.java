/*
 * Registers OstDkPrintAtServicePointViewModel with Hilt through two Dagger modules that share the
 * view model class as their map key. KeyModule, in the activity-retained component, contributes
 * the key-set entry that marks the class as buildable. BindsModule, in the view model component,
 * contributes the concrete instance to the ViewModel map under that same key.
 */
package com.zendeno.ost.alnovio.option.dk;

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
    topLevelClass = OstDkPrintAtServicePointViewModel.class
)
public final class OstDkPrintAtServicePointViewModel_HiltModules {
  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(OstDkPrintAtServicePointViewModel.class)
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
    @LazyClassKey(OstDkPrintAtServicePointViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(OstDkPrintAtServicePointViewModel vm);
  }
}
