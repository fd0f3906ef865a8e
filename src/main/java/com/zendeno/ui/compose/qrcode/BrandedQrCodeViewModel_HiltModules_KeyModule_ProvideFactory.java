/*
 * Supplies the boolean that KeyModule contributes for BrandedQrCodeViewModel, qualified as a
 * HiltViewModelMap key-set entry. Both get and the static provide delegate to KeyModule.provide,
 * and create returns one shared instance.
 */
package com.zendeno.ui.compose.qrcode;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata(
    "dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet"
)
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class BrandedQrCodeViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static BrandedQrCodeViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return BrandedQrCodeViewModel_HiltModules.KeyModule.provide();
  }

  // The nested holder class is initialised on the first create call, so the single instance is
  // built lazily and only once.
  private static final class InstanceHolder {
    private static final BrandedQrCodeViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BrandedQrCodeViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
