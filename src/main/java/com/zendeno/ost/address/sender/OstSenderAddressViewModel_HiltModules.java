/*
 * Registers OstSenderAddressViewModel with Hilt's view model maps. BindsModule, in
 * ViewModelComponent, binds the concrete view model into the map as a ViewModel under its class
 * key. KeyModule, in ActivityRetainedComponent, adds the same class key to the key set with value
 * true, so the view model class can be recognised before any instance exists.
 */
package com.zendeno.ost.address.sender;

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
    topLevelClass = OstSenderAddressViewModel.class
)
public final class OstSenderAddressViewModel_HiltModules {
  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @LazyClassKey(OstSenderAddressViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(OstSenderAddressViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(OstSenderAddressViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value is a fixed marker; the key being present is what counts.
      return true;
    }
  }
}
