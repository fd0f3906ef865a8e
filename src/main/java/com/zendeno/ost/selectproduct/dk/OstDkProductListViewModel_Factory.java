/*
 * Builds OstDkProductListViewModel for Dagger from ten providers. They cover the context, product,
 * country, cart, preference, feature toggle and in-app messaging dependencies. The constructor and
 * create() only store the providers. Each get() resolves all ten in a fixed order and passes them
 * to newInstance, which calls the view model constructor, so every call yields a new view model.
 * No scope is recorded, so nothing is cached at this level.
 */
package com.zendeno.ost.selectproduct.dk;

import android.content.Context;

import com.zendeno.inappmessaging.InAppMessagingRepository;
import com.zendeno.jsoncache.remoteconfig.firebase.FeatureToggleRepository;
import com.zendeno.ost.common.preferences.OstPreferences;
import com.zendeno.ost.common.repositories.OstCartRepository;
import com.zendeno.ost.common.repositories.OstCountryRepository;
import com.zendeno.ost.common.repositories.OstDkProductRepository;
import com.zendeno.ost.common.stateholder.OstStateHolder;
import com.zendeno.preferences.CommonPreferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The Context dependency is the ApplicationContext-qualified binding, so the view model receives
 * the application context rather than a fragment or activity context.
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class OstDkProductListViewModel_Factory implements Factory<OstDkProductListViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<OstDkProductRepository> dkProductRepositoryProvider;

  private final Provider<OstStateHolder> stateHolderProvider;

  private final Provider<OstCountryRepository> countryRepositoryProvider;

  private final Provider<CommonPreferences> commonPreferencesProvider;

  // This has the same type as countryRepositoryProvider. The two are told apart only by position,
  // so swapping them in the constructor, create() or newInstance still compiles but exchanges the
  // values.
  private final Provider<OstCountryRepository> secondCountryRepositoryProvider;

  private final Provider<OstPreferences> ostPreferencesProvider;

  private final Provider<OstCartRepository> cartRepositoryProvider;

  private final Provider<FeatureToggleRepository> featureToggleRepositoryProvider;

  private final Provider<InAppMessagingRepository> inAppMessagingRepositoryProvider;

  public OstDkProductListViewModel_Factory(Provider<Context> contextProvider,
      Provider<OstDkProductRepository> dkProductRepositoryProvider,
      Provider<OstStateHolder> stateHolderProvider,
      Provider<OstCountryRepository> countryRepositoryProvider,
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<OstCountryRepository> secondCountryRepositoryProvider,
      Provider<OstPreferences> ostPreferencesProvider,
      Provider<OstCartRepository> cartRepositoryProvider,
      Provider<FeatureToggleRepository> featureToggleRepositoryProvider,
      Provider<InAppMessagingRepository> inAppMessagingRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.dkProductRepositoryProvider = dkProductRepositoryProvider;
    this.stateHolderProvider = stateHolderProvider;
    this.countryRepositoryProvider = countryRepositoryProvider;
    this.commonPreferencesProvider = commonPreferencesProvider;
    this.secondCountryRepositoryProvider = secondCountryRepositoryProvider;
    this.ostPreferencesProvider = ostPreferencesProvider;
    this.cartRepositoryProvider = cartRepositoryProvider;
    this.featureToggleRepositoryProvider = featureToggleRepositoryProvider;
    this.inAppMessagingRepositoryProvider = inAppMessagingRepositoryProvider;
  }

  @Override
  public OstDkProductListViewModel get() {
    // The argument order must match the view model constructor exactly. There are ten values, with
    // the two country repositories in fourth and sixth place. Every provider is asked once per
    // call, so an unscoped provider also supplies a fresh dependency each time. An exception from
    // any provider aborts construction.
    return newInstance(contextProvider.get(), dkProductRepositoryProvider.get(), stateHolderProvider.get(), countryRepositoryProvider.get(), commonPreferencesProvider.get(), secondCountryRepositoryProvider.get(), ostPreferencesProvider.get(), cartRepositoryProvider.get(), featureToggleRepositoryProvider.get(), inAppMessagingRepositoryProvider.get());
  }

  // Returns a new factory on each call. It stores the ten providers in the same positional order
  // as the constructor.
  public static OstDkProductListViewModel_Factory create(Provider<Context> contextProvider,
      Provider<OstDkProductRepository> dkProductRepositoryProvider,
      Provider<OstStateHolder> stateHolderProvider,
      Provider<OstCountryRepository> countryRepositoryProvider,
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<OstCountryRepository> secondCountryRepositoryProvider,
      Provider<OstPreferences> ostPreferencesProvider,
      Provider<OstCartRepository> cartRepositoryProvider,
      Provider<FeatureToggleRepository> featureToggleRepositoryProvider,
      Provider<InAppMessagingRepository> inAppMessagingRepositoryProvider) {
    return new OstDkProductListViewModel_Factory(contextProvider, dkProductRepositoryProvider, stateHolderProvider, countryRepositoryProvider, commonPreferencesProvider, secondCountryRepositoryProvider, ostPreferencesProvider, cartRepositoryProvider, featureToggleRepositoryProvider, inAppMessagingRepositoryProvider);
  }

  // The direct construction path for callers that already have resolved dependencies. It adds no
  // checks, so null arguments reach the view model constructor unchanged.
  public static OstDkProductListViewModel newInstance(Context context,
      OstDkProductRepository dkProductRepository, OstStateHolder stateHolder,
      OstCountryRepository countryRepository, CommonPreferences commonPreferences,
      OstCountryRepository secondCountryRepository, OstPreferences ostPreferences,
      OstCartRepository cartRepository, FeatureToggleRepository featureToggleRepository,
      InAppMessagingRepository inAppMessagingRepository) {
    return new OstDkProductListViewModel(context, dkProductRepository, stateHolder, countryRepository, commonPreferences, secondCountryRepository, ostPreferences, cartRepository, featureToggleRepository, inAppMessagingRepository);
  }
}
