/*
 * Registers IdentificationSuccessViewModel with Hilt's ViewModel lookup in two parts. KeyModule
 * adds the class key to the key set in the activity-retained component, and BindsModule maps the
 * same key to the instance in the ViewModel component. Both modules must name the same class, or
 * the lookup cannot pair the key with its binding.
 */
package com.zendeno.profile.nordelor.identificationSuccess;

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
    topLevelClass = IdentificationSuccessViewModel.class
)
public final class IdentificationSuccessViewModel_HiltModules {
  /**
   * A module that provides the key for {@link IdentificationSuccessViewModel} in
   * {@code HiltViewModelMap.KeySet}.
   */
  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(IdentificationSuccessViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Only the key's presence in the set matters, so the value is always true.
      return true;
    }
  }

  /**
   * A module that binds {@code androidx.lifecycle.ViewModel} for {@link IdentificationSuccessViewModel}.
   */
  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @LazyClassKey(IdentificationSuccessViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(IdentificationSuccessViewModel vm);
  }
}
