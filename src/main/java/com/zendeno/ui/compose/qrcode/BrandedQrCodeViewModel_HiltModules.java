/*
 * Registers BrandedQrCodeViewModel with Hilt's view model lookup through two modules. BindsModule,
 * installed in ViewModelComponent, binds the view model into a map of ViewModel entries keyed by
 * its class. KeyModule, installed in ActivityRetainedComponent, contributes a true value under the
 * same class key into the HiltViewModelMap key-set map. Both entries use the same LazyClassKey, so
 * they must change together.
 */
package com.zendeno.ui.compose.qrcode;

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
    topLevelClass = BrandedQrCodeViewModel.class
)
public final class BrandedQrCodeViewModel_HiltModules {

  @Module
  @InstallIn(ViewModelComponent.class)
  @SuppressWarnings({"WeakerAccess", "unused"})
  public abstract static class BindsModule {

    @Binds
    @IntoMap
    @LazyClassKey(BrandedQrCodeViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(BrandedQrCodeViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  @SuppressWarnings({
      "WeakerAccess",
      "unused",
      "KotlinInternal",
      "KotlinInternalInJava"
  })
  public static final class KeyModule {

    @Provides
    @IntoMap
    @LazyClassKey(BrandedQrCodeViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
