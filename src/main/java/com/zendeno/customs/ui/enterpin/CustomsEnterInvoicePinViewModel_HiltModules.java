/*
 * Lets Hilt find CustomsEnterInvoicePinViewModel by its class. KeyModule contributes the class key
 * to the key set in the activity-retained component, and BindsModule puts the instance under the
 * same key in the view model component's ViewModel map.
 */
package com.zendeno.customs.ui.enterpin;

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
    topLevelClass = CustomsEnterInvoicePinViewModel.class
)
public final class CustomsEnterInvoicePinViewModel_HiltModules {
  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(CustomsEnterInvoicePinViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(CustomsEnterInvoicePinViewModel.class)
    public abstract ViewModel binds(CustomsEnterInvoicePinViewModel vm);
  }
}
