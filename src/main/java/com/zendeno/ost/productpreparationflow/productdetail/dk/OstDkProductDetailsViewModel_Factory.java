/*
 * Builds OstDkProductDetailsViewModel instances for Dagger from six providers: context, state
 * holder, product repository, country repository, preferences repository and feature-toggle
 * repository. Each get() resolves every provider and hands the values to newInstance, which passes
 * them to the constructor in the same order. create() wires a factory from the providers.
 * newInstance lets callers build the view model from values they already hold.
 */
package com.zendeno.ost.productpreparationflow.productdetail.dk;

import android.content.Context;

import com.zendeno.common.preferences.PreferencesRepository;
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
 * Records that one dependency carries the ApplicationContext qualifier; the Context parameter is
 * the only one that can take it.
 */
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@ScopeMetadata
public final class OstDkProductDetailsViewModel_Factory implements Factory<OstDkProductDetailsViewModel> {
  /**
   * Yields the qualified application context, which outlives any single activity.
   */
  private final Provider<Context> contextProvider;

  private final Provider<OstStateHolder> stateHolderProvider;

  /**
   * The binding must be keyed as OstProductRepository<?>; a binding for one specific type argument
   * is a different key and would not match.
   */
  private final Provider<OstProductRepository<?>> productRepositoryProvider;

  private final Provider<OstCountryRepository> countryRepositoryProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  /**
   * Feeds the view model's feature toggles; like the other providers, it is read again on every
   * get().
   */
  private final Provider<FeatureToggleRepository> featureToggleRepositoryProvider;

  public OstDkProductDetailsViewModel_Factory(Provider<Context> contextProvider,
      Provider<OstStateHolder> stateHolderProvider,
      Provider<OstProductRepository<?>> productRepositoryProvider,
      Provider<OstCountryRepository> countryRepositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<FeatureToggleRepository> featureToggleRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.stateHolderProvider = stateHolderProvider;
    this.productRepositoryProvider = productRepositoryProvider;
    this.countryRepositoryProvider = countryRepositoryProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.featureToggleRepositoryProvider = featureToggleRepositoryProvider;
  }

  @Override
  public OstDkProductDetailsViewModel get() {
    // All six providers are called once per get(), in the constructor's parameter order. A failure
    // in any of them ends the build before the view model is constructed.
    return newInstance(contextProvider.get(), stateHolderProvider.get(), productRepositoryProvider.get(), countryRepositoryProvider.get(), preferencesRepositoryProvider.get(), featureToggleRepositoryProvider.get());
  }

  public static OstDkProductDetailsViewModel_Factory create(Provider<Context> contextProvider,
      Provider<OstStateHolder> stateHolderProvider,
      Provider<OstProductRepository<?>> productRepositoryProvider,
      Provider<OstCountryRepository> countryRepositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<FeatureToggleRepository> featureToggleRepositoryProvider) {
    // Only stores the providers; nothing is resolved until get() is called.
    return new OstDkProductDetailsViewModel_Factory(contextProvider, stateHolderProvider, productRepositoryProvider, countryRepositoryProvider, preferencesRepositoryProvider, featureToggleRepositoryProvider);
  }

  public static OstDkProductDetailsViewModel newInstance(Context context,
      OstStateHolder stateHolder, OstProductRepository<?> productRepository,
      OstCountryRepository countryRepository, PreferencesRepository preferencesRepository,
      FeatureToggleRepository featureToggleRepository) {
    // The argument order must match the view model constructor exactly; several parameters are
    // repositories, so a swap would be caught only where their types differ.
    return new OstDkProductDetailsViewModel(context, stateHolder, productRepository, countryRepository, preferencesRepository, featureToggleRepository);
  }
}
