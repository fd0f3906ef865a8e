/*
 * Builds CustomsEnterInvoiceNumberViewModel instances for Dagger. Each get() pulls a
 * CustomsDkStateHolder from the stored provider and passes it to the constructor through
 * newInstance. Nothing is cached here, so every get() call yields a new view model.
 */
package com.zendeno.customs.ui.enterinvoicenumber;

import com.zendeno.customs.repositories.CustomsDkStateHolder;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CustomsEnterInvoiceNumberViewModel_Factory implements Factory<CustomsEnterInvoiceNumberViewModel> {
  // The state holder is fetched only when get() runs, not when the factory is built, so building
  // the factory never resolves it.
  private final Provider<CustomsDkStateHolder> stateHolderProvider;

  public CustomsEnterInvoiceNumberViewModel_Factory(
      Provider<CustomsDkStateHolder> stateHolderProvider) {
    this.stateHolderProvider = stateHolderProvider;
  }

  @Override
  public CustomsEnterInvoiceNumberViewModel get() {
    return newInstance(stateHolderProvider.get());
  }

  public static CustomsEnterInvoiceNumberViewModel_Factory create(
      Provider<CustomsDkStateHolder> stateHolderProvider) {
    return new CustomsEnterInvoiceNumberViewModel_Factory(stateHolderProvider);
  }

  public static CustomsEnterInvoiceNumberViewModel newInstance(CustomsDkStateHolder stateHolder) {
    return new CustomsEnterInvoiceNumberViewModel(stateHolder);
  }
}
