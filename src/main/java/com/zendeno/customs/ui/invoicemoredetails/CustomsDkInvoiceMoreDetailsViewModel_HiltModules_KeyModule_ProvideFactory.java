/*
 * Supplies the key-set flag for the invoice more-details view model as a Factory<Boolean> that
 * needs no inputs. The create method hands out a single shared instance. The get and provide
 * methods both delegate to KeyModule.provide, so every call returns true.
 */
package com.zendeno.customs.ui.invoicemoredetails;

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
public final class CustomsDkInvoiceMoreDetailsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the primitive from provide so the Factory<Boolean> interface is satisfied.
    return provide();
  }

  public static CustomsDkInvoiceMoreDetailsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.instance();
  }

  public static boolean provide() {
    return CustomsDkInvoiceMoreDetailsViewModel_HiltModules.KeyModule.provide();
  }

  // The JVM initialises this nested class, and with it INSTANCE, only on the first call to
  // instance(), which gives one lazily built factory without synchronisation code.
  private abstract static class InstanceHolder {
    private static final CustomsDkInvoiceMoreDetailsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CustomsDkInvoiceMoreDetailsViewModel_HiltModules_KeyModule_ProvideFactory();

    static CustomsDkInvoiceMoreDetailsViewModel_HiltModules_KeyModule_ProvideFactory instance() {
      return INSTANCE;
    }
  }
}
