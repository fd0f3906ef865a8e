/*
 * Makes DebugMenuApiEnvironmentsViewModel obtainable through Hilt's view model map. KeyModule, in
 * the activity-retained component, contributes a true entry keyed by the class to the key set,
 * recording that the class exists. BindsModule, in the view model component, binds the same class
 * key to the constructed view model as a ViewModel.
 */
package com.zendeno.settings.developertoolscompose.ui.apienvironments;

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
    topLevelClass = DebugMenuApiEnvironmentsViewModel.class
)
public final class DebugMenuApiEnvironmentsViewModel_HiltModules {
  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(DebugMenuApiEnvironmentsViewModel.class)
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
    @LazyClassKey(DebugMenuApiEnvironmentsViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(DebugMenuApiEnvironmentsViewModel vm);
  }
}
