/*
 * Builds the invoice more-details view model from one injected state-holder provider. The create
 * method wraps the provider. Each get call resolves it and passes the result to newInstance, which
 * calls the constructor. Nothing is cached, so each get returns a new view model.
 */
package com.zendeno.customs.ui.invoicemoredetails;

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
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CustomsDkInvoiceMoreDetailsViewModel_Factory implements Factory<CustomsDkInvoiceMoreDetailsViewModel> {
  private final Provider<CustomsDkStateHolder> stateHolderProvider;

  public CustomsDkInvoiceMoreDetailsViewModel_Factory(
      Provider<CustomsDkStateHolder> stateHolderProvider) {
    this.stateHolderProvider = stateHolderProvider;
  }

  @Override
  public CustomsDkInvoiceMoreDetailsViewModel get() {
    // Resolving the provider here rather than in the constructor defers obtaining the state holder
    // until a view model is actually requested.
    return newInstance(stateHolderProvider.get());
  }

  public static CustomsDkInvoiceMoreDetailsViewModel_Factory create(
      Provider<CustomsDkStateHolder> stateHolderProvider) {
    return new CustomsDkInvoiceMoreDetailsViewModel_Factory(stateHolderProvider);
  }

  // Lets callers that already hold a state holder build the view model without going through a
  // provider.
  public static CustomsDkInvoiceMoreDetailsViewModel newInstance(CustomsDkStateHolder stateHolder) {
    return new CustomsDkInvoiceMoreDetailsViewModel(stateHolder);
  }
}
