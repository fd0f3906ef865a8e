/*
 * Wraps KeyModule.provide() in a Dagger Factory<Boolean> for the pin view model's key-set entry,
 * with one stateless instance shared by all callers.
 */
package com.zendeno.customs.ui.enterpin;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CustomsEnterInvoicePinViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CustomsEnterInvoicePinViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Returns the holder's single instance; the nested class defers its creation until the first
    // create() call.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    // Calls the module's static method directly, so no module instance is needed.
    return CustomsEnterInvoicePinViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final CustomsEnterInvoicePinViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CustomsEnterInvoicePinViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
