/*
 * Builds OstRecipientAddressViewModel instances for Dagger from eight stored providers. The
 * constructor and create only keep the providers. Each get call asks every provider for a value in
 * field order and passes the eight values to newInstance, which calls the view model constructor
 * with the same arguments in the same order. newInstance can also be called on its own with
 * objects that are already built, bypassing the providers. Nothing is cached here, so each get
 * produces a separate view model.
 */
package com.zendeno.ost.address.recipient;

import com.zendeno.common.preferences.PreferencesRepository;
import com.zendeno.distributionpoint.select.PlaceOfDeliveryRepository;
import com.zendeno.jsoncache.remoteconfig.firebase.FeatureToggleRepository;
import com.zendeno.ost.common.repositories.OstCartRepository;
import com.zendeno.ost.common.stateholder.OstStateHolder;
import com.zendeno.ost.searchaddress.SearchAddressRepository;
import com.zendeno.ost.zipcode.ZipCodeInputFieldViewStateProvider;
import com.zendeno.preferences.CommonPreferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The empty scope and qualifier metadata record that this binding has no scope annotation and no
 * qualifier, which fits a factory that builds a new object on each call.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class OstRecipientAddressViewModel_Factory implements Factory<OstRecipientAddressViewModel> {
  /**
   * Providers are held instead of resolved values, so no dependency is created or looked up until
   * get runs.
   */
  private final Provider<OstStateHolder> stateHolderProvider;

  private final Provider<ZipCodeInputFieldViewStateProvider> zipCodeInputFieldViewStateProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  private final Provider<FeatureToggleRepository> featureToggleRepositoryProvider;

  private final Provider<OstCartRepository> ostCartRepositoryProvider;

  private final Provider<PlaceOfDeliveryRepository> placeOfDeliveryRepositoryProvider;

  private final Provider<SearchAddressRepository> searchAddressRepositoryProvider;

  private final Provider<CommonPreferences> commonPreferencesProvider;

  /**
   * Only assigns the eight providers. A dependency that cannot be built therefore fails later, at
   * the first get, not here.
   */
  public OstRecipientAddressViewModel_Factory(Provider<OstStateHolder> stateHolderProvider,
      Provider<ZipCodeInputFieldViewStateProvider> zipCodeInputFieldViewStateProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<FeatureToggleRepository> featureToggleRepositoryProvider,
      Provider<OstCartRepository> ostCartRepositoryProvider,
      Provider<PlaceOfDeliveryRepository> placeOfDeliveryRepositoryProvider,
      Provider<SearchAddressRepository> searchAddressRepositoryProvider,
      Provider<CommonPreferences> commonPreferencesProvider) {
    this.stateHolderProvider = stateHolderProvider;
    this.zipCodeInputFieldViewStateProvider = zipCodeInputFieldViewStateProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.featureToggleRepositoryProvider = featureToggleRepositoryProvider;
    this.ostCartRepositoryProvider = ostCartRepositoryProvider;
    this.placeOfDeliveryRepositoryProvider = placeOfDeliveryRepositoryProvider;
    this.searchAddressRepositoryProvider = searchAddressRepositoryProvider;
    this.commonPreferencesProvider = commonPreferencesProvider;
  }

  @Override
  public OstRecipientAddressViewModel get() {
    // The arguments are positional and must line up with newInstance's parameter list. Each
    // provider's get runs here in order, and an exception from any of them leaves this call
    // without building a view model.
    return newInstance(stateHolderProvider.get(), zipCodeInputFieldViewStateProvider.get(), preferencesRepositoryProvider.get(), featureToggleRepositoryProvider.get(), ostCartRepositoryProvider.get(), placeOfDeliveryRepositoryProvider.get(), searchAddressRepositoryProvider.get(), commonPreferencesProvider.get());
  }

  /**
   * Static entry point for wiring the graph; it does nothing beyond calling the constructor with
   * the same providers.
   */
  public static OstRecipientAddressViewModel_Factory create(
      Provider<OstStateHolder> stateHolderProvider,
      Provider<ZipCodeInputFieldViewStateProvider> zipCodeInputFieldViewStateProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<FeatureToggleRepository> featureToggleRepositoryProvider,
      Provider<OstCartRepository> ostCartRepositoryProvider,
      Provider<PlaceOfDeliveryRepository> placeOfDeliveryRepositoryProvider,
      Provider<SearchAddressRepository> searchAddressRepositoryProvider,
      Provider<CommonPreferences> commonPreferencesProvider) {
    return new OstRecipientAddressViewModel_Factory(stateHolderProvider, zipCodeInputFieldViewStateProvider, preferencesRepositoryProvider, featureToggleRepositoryProvider, ostCartRepositoryProvider, placeOfDeliveryRepositoryProvider, searchAddressRepositoryProvider, commonPreferencesProvider);
  }

  /**
   * Takes dependencies that are already resolved, so the view model can be built without any
   * providers. The zip code argument is typed as the view state provider class, not as a view
   * state.
   */
  public static OstRecipientAddressViewModel newInstance(OstStateHolder stateHolder,
      ZipCodeInputFieldViewStateProvider zipCodeInputFieldViewState,
      PreferencesRepository preferencesRepository,
      FeatureToggleRepository featureToggleRepository, OstCartRepository ostCartRepository,
      PlaceOfDeliveryRepository placeOfDeliveryRepository,
      SearchAddressRepository searchAddressRepository, CommonPreferences commonPreferences) {
    return new OstRecipientAddressViewModel(stateHolder, zipCodeInputFieldViewState, preferencesRepository, featureToggleRepository, ostCartRepository, placeOfDeliveryRepository, searchAddressRepository, commonPreferences);
  }
}
