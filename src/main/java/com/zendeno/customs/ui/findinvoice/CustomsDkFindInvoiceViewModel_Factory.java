/*
 * Builds the find-invoice view model for dependency injection from a state holder, a customs
 * repository and an analytics state holder, each reached through an injected provider. The create
 * method wraps the three providers in a factory. Each get call then resolves every provider and
 * hands the results to newInstance, which calls the view model constructor. Nothing is cached
 * here, so whether repeated calls share collaborators depends only on how each provider is bound.
 */
package com.zendeno.customs.ui.findinvoice;

import com.zendeno.customs.analytics.CustomsAnalyticsStateHolder;
import com.zendeno.customs.repositories.CustomsDkStateHolder;
import com.zendeno.customs.repositories.CustomsRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The empty scope and qualifier metadata record that this binding has no scope and that none of
 * its dependencies carries a qualifier.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CustomsDkFindInvoiceViewModel_Factory implements Factory<CustomsDkFindInvoiceViewModel> {
  private final Provider<CustomsDkStateHolder> stateHolderProvider;

  private final Provider<CustomsRepository> repositoryProvider;

  private final Provider<CustomsAnalyticsStateHolder> analyticsStateHolderProvider;

  public CustomsDkFindInvoiceViewModel_Factory(
      Provider<CustomsDkStateHolder> stateHolderProvider,
      Provider<CustomsRepository> repositoryProvider,
      Provider<CustomsAnalyticsStateHolder> analyticsStateHolderProvider) {
    this.stateHolderProvider = stateHolderProvider;
    this.repositoryProvider = repositoryProvider;
    this.analyticsStateHolderProvider = analyticsStateHolderProvider;
  }

  @Override
  public CustomsDkFindInvoiceViewModel get() {
    // Resolves the providers in constructor-parameter order, once each per call, so every call
    // yields a new view model instance.
    return newInstance(stateHolderProvider.get(), repositoryProvider.get(), analyticsStateHolderProvider.get());
  }

  public static CustomsDkFindInvoiceViewModel_Factory create(
      Provider<CustomsDkStateHolder> stateHolderProvider,
      Provider<CustomsRepository> repositoryProvider,
      Provider<CustomsAnalyticsStateHolder> analyticsStateHolderProvider) {
    return new CustomsDkFindInvoiceViewModel_Factory(stateHolderProvider, repositoryProvider, analyticsStateHolderProvider);
  }

  // Builds the view model directly from ready instances, for callers that already hold them and
  // need no providers.
  public static CustomsDkFindInvoiceViewModel newInstance(CustomsDkStateHolder stateHolder,
      CustomsRepository repository, CustomsAnalyticsStateHolder analyticsStateHolder) {
    return new CustomsDkFindInvoiceViewModel(stateHolder, repository, analyticsStateHolder);
  }
}
