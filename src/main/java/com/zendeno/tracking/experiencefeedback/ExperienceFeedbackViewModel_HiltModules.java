/*
 * Registers ExperienceFeedbackViewModel with Hilt's view model lookup through two modules. One
 * binds the instance into the view model map inside ViewModelComponent; the other adds its class
 * key to the key set in ActivityRetainedComponent.
 */
package com.zendeno.tracking.experiencefeedback;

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
    topLevelClass = ExperienceFeedbackViewModel.class
)
public final class ExperienceFeedbackViewModel_HiltModules {
  private ExperienceFeedbackViewModel_HiltModules() {
  }

  /**
   * Binds the injected view model as a ViewModel into the map that Hilt's factory reads when this
   * class is requested.
   */
  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(ExperienceFeedbackViewModel.class)
    public abstract ViewModel binds(ExperienceFeedbackViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(ExperienceFeedbackViewModel.class)
    public static boolean provide() {
      // The value is only a marker; the key's presence tells Hilt's factory that this class is
      // created through injection.
      return true;
    }
  }
}
