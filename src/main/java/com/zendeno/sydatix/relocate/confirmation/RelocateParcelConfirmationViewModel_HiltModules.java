/*
 * Registers RelocateParcelConfirmationViewModel with Hilt's view-model lookup through two map
 * multibindings, both keyed lazily by the same class. KeyModule, installed in the
 * activity-retained component, adds the class to the key set. BindsModule, installed in the
 * view-model component, maps that key to the concrete instance typed as ViewModel. Both keys must
 * name the same class for a lookup to find the binding.
 */
package com.zendeno.sydatix.relocate.confirmation;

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
    topLevelClass = RelocateParcelConfirmationViewModel.class
)
public final class RelocateParcelConfirmationViewModel_HiltModules {
  /**
   * The key-set entry lives in the activity-retained component, which is a wider component than
   * the one holding the actual view model binding.
   */
  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(RelocateParcelConfirmationViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Every entry in this set holds true, so entries differ only by their class key.
      return true;
    }
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @LazyClassKey(RelocateParcelConfirmationViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(RelocateParcelConfirmationViewModel vm);
  }
}
