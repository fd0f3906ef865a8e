/*
 * Supplies the key-set flag for the find-invoice view model as a Factory<Boolean> with no
 * dependencies. The create method returns one shared instance. Both get and provide delegate to
 * KeyModule.provide, so the value is always true.
 */
package com.zendeno.customs.ui.findinvoice;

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
public final class CustomsDkFindInvoiceViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // The primitive result is autoboxed to Boolean to meet the Factory contract.
    return provide();
  }

  public static CustomsDkFindInvoiceViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.instance();
  }

  public static boolean provide() {
    return CustomsDkFindInvoiceViewModel_HiltModules.KeyModule.provide();
  }

  // Holder idiom: the JVM initialises INSTANCE only when instance() first touches this class, so
  // the shared factory is created lazily and exactly once without explicit locking.
  private abstract static class InstanceHolder {
    private static final CustomsDkFindInvoiceViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CustomsDkFindInvoiceViewModel_HiltModules_KeyModule_ProvideFactory();

    static CustomsDkFindInvoiceViewModel_HiltModules_KeyModule_ProvideFactory instance() {
      return INSTANCE;
    }
  }
}
