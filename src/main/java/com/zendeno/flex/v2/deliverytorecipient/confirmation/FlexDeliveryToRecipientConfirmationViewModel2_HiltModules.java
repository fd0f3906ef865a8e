/*
 * Registers FlexDeliveryToRecipientConfirmationViewModel2 with Hilt's view model lookup in two
 * parts. BindsModule puts the view model into the HiltViewModelMap of the ViewModelComponent.
 * KeyModule puts a true flag under the same class key into the key set of the
 * ActivityRetainedComponent. Both entries use one LazyClassKey, which keeps the map and the key
 * set in step.
 */
package com.zendeno.flex.v2.deliverytorecipient.confirmation;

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
    topLevelClass = FlexDeliveryToRecipientConfirmationViewModel2.class
)
public final class FlexDeliveryToRecipientConfirmationViewModel2_HiltModules {
  @Module
  @InstallIn({ViewModelComponent.class})
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(FlexDeliveryToRecipientConfirmationViewModel2.class)
    public abstract ViewModel binds(FlexDeliveryToRecipientConfirmationViewModel2 vm);
  }

  @Module
  @InstallIn({ActivityRetainedComponent.class})
  public static final class KeyModule {
    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(FlexDeliveryToRecipientConfirmationViewModel2.class)
    public static boolean provide() {
      return true;
    }
  }
}
