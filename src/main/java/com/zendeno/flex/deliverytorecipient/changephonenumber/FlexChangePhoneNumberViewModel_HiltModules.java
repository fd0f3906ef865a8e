/*
 * Enrolls FlexChangePhoneNumberViewModel in Hilt's view model lookup through two modules that must
 * use the same class key. One module contributes the instance binding and the other contributes
 * the key-set entry.
 */
package com.zendeno.flex.deliverytorecipient.changephonenumber;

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
    topLevelClass = FlexChangePhoneNumberViewModel.class
)
public final class FlexChangePhoneNumberViewModel_HiltModules {
  // Binds Keys
  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public static abstract class BindsModule {
    /**
     * Installed in ViewModelComponent, so the mapped instance comes from that component and not
     * from the activity-retained one.
     */
    @Binds
    @IntoMap
    @LazyClassKey(FlexChangePhoneNumberViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(FlexChangePhoneNumberViewModel vm);
  }

  // KeySets
  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(FlexChangePhoneNumberViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // A constant marker value. The class key is what places the view model in the key set.
      return true;
    }
  }
}
