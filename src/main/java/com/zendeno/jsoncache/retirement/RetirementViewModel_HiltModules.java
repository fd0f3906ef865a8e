/*
 * Registers RetirementViewModel with Hilt's view model map through two nested modules: one
 * publishes the class key, the other binds the instance.
 */
package com.zendeno.jsoncache.retirement;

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
    topLevelClass = RetirementViewModel.class
)
public final class RetirementViewModel_HiltModules {
  /**
   * Adds RetirementViewModel's class to the key set in the activity-retained component. The true
   * value only marks the key as present.
   */
  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(RetirementViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }

  /**
   * Binds the view model into a class-keyed ViewModel map inside ViewModelComponent, so it can be
   * created by its class once its key is found in the key set.
   */
  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @LazyClassKey(RetirementViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(RetirementViewModel vm);
  }
}
