/*
 * Builds OstSeProductDetailsViewModel instances for Dagger from five providers. The constructor
 * and create() only store the providers. Each get() asks every provider for one value in a fixed
 * order and passes the values to newInstance, which calls the view model constructor. Nothing is
 * cached, so every get() yields a new view model.
 */
package com.zendeno.ost.productpreparationflow.productdetail.se;

import android.content.Context;

import com.zendeno.jsoncache.remoteconfig.firebase.FeatureToggleRepository;
import com.zendeno.ost.common.repositories.OstCountryRepository;
import com.zendeno.ost.common.repositories.OstProductRepository;
import com.zendeno.ost.common.stateholder.OstStateHolder;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * No scope is recorded, so this binding is unscoped. The qualifier metadata marks the Context
 * dependency as the ApplicationContext-qualified binding, so the view model gets the application
 * context.
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class OstSeProductDetailsViewModel_Factory implements Factory<OstSeProductDetailsViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<OstStateHolder> stateHolderProvider;

  // The wildcard type means any OstProductRepository parameterisation bound under this key is
  // accepted and forwarded unchanged.
  private final Provider<OstProductRepository<?>> productRepositoryProvider;

  private final Provider<OstCountryRepository> countryRepositoryProvider;

  private final Provider<FeatureToggleRepository> featureToggleRepositoryProvider;

  public OstSeProductDetailsViewModel_Factory(Provider<Context> contextProvider,
      Provider<OstStateHolder> stateHolderProvider,
      Provider<OstProductRepository<?>> productRepositoryProvider,
      Provider<OstCountryRepository> countryRepositoryProvider,
      Provider<FeatureToggleRepository> featureToggleRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.stateHolderProvider = stateHolderProvider;
    this.productRepositoryProvider = productRepositoryProvider;
    this.countryRepositoryProvider = countryRepositoryProvider;
    this.featureToggleRepositoryProvider = featureToggleRepositoryProvider;
  }

  @Override
  public OstSeProductDetailsViewModel get() {
    // Providers are resolved left to right in constructor-parameter order. If any of them throws,
    // no view model is built and the exception leaves get().
    return newInstance(contextProvider.get(), stateHolderProvider.get(), productRepositoryProvider.get(), countryRepositoryProvider.get(), featureToggleRepositoryProvider.get());
  }

  // Works the same as the constructor, and returns a new factory on each call rather than a shared
  // one.
  public static OstSeProductDetailsViewModel_Factory create(Provider<Context> contextProvider,
      Provider<OstStateHolder> stateHolderProvider,
      Provider<OstProductRepository<?>> productRepositoryProvider,
      Provider<OstCountryRepository> countryRepositoryProvider,
      Provider<FeatureToggleRepository> featureToggleRepositoryProvider) {
    return new OstSeProductDetailsViewModel_Factory(contextProvider, stateHolderProvider, productRepositoryProvider, countryRepositoryProvider, featureToggleRepositoryProvider);
  }

  // Takes values that are already resolved, so a view model can be built without providers. It
  // adds no checks, so null arguments reach the constructor as they are.
  public static OstSeProductDetailsViewModel newInstance(Context context, OstStateHolder stateHolder,
      OstProductRepository<?> productRepository, OstCountryRepository countryRepository,
      FeatureToggleRepository featureToggleRepository) {
    return new OstSeProductDetailsViewModel(context, stateHolder, productRepository, countryRepository, featureToggleRepository);
  }
}
