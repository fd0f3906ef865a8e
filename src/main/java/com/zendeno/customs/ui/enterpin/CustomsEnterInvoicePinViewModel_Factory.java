/*
 * Builds CustomsEnterInvoicePinViewModel instances for Dagger. Each get() takes a
 * CustomsDkStateHolder from the stored provider and hands it to the constructor via newInstance.
 * Nothing is cached, so repeated get() calls return distinct view models.
 */
package com.zendeno.customs.ui.enterpin;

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
public final class CustomsEnterInvoicePinViewModel_Factory implements Factory<CustomsEnterInvoicePinViewModel> {
  private final Provider<CustomsDkStateHolder> stateHolderProvider;

  public CustomsEnterInvoicePinViewModel_Factory(Provider<CustomsDkStateHolder> stateHolderProvider) {
    this.stateHolderProvider = stateHolderProvider;
  }

  @Override
  public CustomsEnterInvoicePinViewModel get() {
    return newInstance(stateHolderProvider.get());
  }

  public static CustomsEnterInvoicePinViewModel_Factory create(
      Provider<CustomsDkStateHolder> stateHolderProvider) {
    return new CustomsEnterInvoicePinViewModel_Factory(stateHolderProvider);
  }

  // Static, so the constructor call can be made with an already resolved state holder, without a
  // factory instance or provider.
  public static CustomsEnterInvoicePinViewModel newInstance(CustomsDkStateHolder stateHolder) {
    return new CustomsEnterInvoicePinViewModel(stateHolder);
  }
}
