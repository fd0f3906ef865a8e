/*
 * Registers FlexSelectPaymentOptionViewModel with Hilt's view-model lookup in two halves.
 * BindsModule puts the view model into the ViewModel map of the ViewModelComponent. KeyModule adds
 * its class key to the key set held in the ActivityRetainedComponent, which Hilt's view-model
 * factory checks to decide whether a requested class is one it should build.
 */
package com.zendeno.flex.selectpaymentoption;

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
    topLevelClass = FlexSelectPaymentOptionViewModel.class
)
public final class FlexSelectPaymentOptionViewModel_HiltModules {
  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @LazyClassKey(FlexSelectPaymentOptionViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(FlexSelectPaymentOptionViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(FlexSelectPaymentOptionViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
