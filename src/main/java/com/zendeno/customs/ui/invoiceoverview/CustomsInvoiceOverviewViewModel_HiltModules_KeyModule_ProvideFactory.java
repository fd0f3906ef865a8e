/*
 * Supplies the key-set flag for the invoice overview view model as a Factory<Boolean> with no
 * dependencies. The create method returns one shared instance. The get and provide methods both
 * forward to KeyModule.provide, so the result is always true.
 */
package com.zendeno.customs.ui.invoiceoverview;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@ScopeMetadata
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CustomsInvoiceOverviewViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Autoboxes the primitive from provide so the value fits the Factory<Boolean> return type.
    return provide();
  }

  public static CustomsInvoiceOverviewViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.instance();
  }

  public static boolean provide() {
    return CustomsInvoiceOverviewViewModel_HiltModules.KeyModule.provide();
  }

  // Holder idiom: INSTANCE is built when instance() first loads this nested class, so exactly one
  // factory exists and creation is lazy without explicit locking.
  private abstract static class InstanceHolder {
    private static final CustomsInvoiceOverviewViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CustomsInvoiceOverviewViewModel_HiltModules_KeyModule_ProvideFactory();

    static CustomsInvoiceOverviewViewModel_HiltModules_KeyModule_ProvideFactory instance() {
      return INSTANCE;
    }
  }
}
