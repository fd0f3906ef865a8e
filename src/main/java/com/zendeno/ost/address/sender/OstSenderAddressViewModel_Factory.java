/*
 * Builds OstSenderAddressViewModel instances for Dagger from eight stored providers, among them an
 * encrypted preferences repository and a country repository. The constructor and create only store
 * the providers. Each get resolves all of them in field order and passes the values to
 * newInstance, which calls the view model constructor with the same positional arguments.
 * newInstance also accepts ready-made objects directly. No instance is kept, so every get returns
 * a new view model.
 */
package com.zendeno.ost.address.sender;

import com.zendeno.common.preferences.PreferencesRepository;
import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository;
import com.zendeno.ost.common.repositories.OstCartRepository;
import com.zendeno.ost.common.repositories.OstCountryRepository;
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
 * The empty metadata means the binding has no scope and no qualifier, consistent with a fresh view
 * model on each get.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class OstSenderAddressViewModel_Factory implements Factory<OstSenderAddressViewModel> {
  /**
   * Providers rather than values, so resolution of every dependency is postponed to get.
   */
  private final Provider<OstStateHolder> stateHolderProvider;

  private final Provider<CommonPreferences> commonPreferencesProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  private final Provider<OstCountryRepository> ostCountryRepositoryProvider;

  private final Provider<SearchAddressRepository> searchAddressRepositoryProvider;

  private final Provider<OstCartRepository> ostCartRepositoryProvider;

  private final Provider<ZipCodeInputFieldViewStateProvider> zipCodeInputFieldViewStateProvider;

  private final Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider;

  /**
   * Assigns the providers without calling any of them. A failing dependency therefore shows up at
   * the first get, not at construction.
   */
  public OstSenderAddressViewModel_Factory(Provider<OstStateHolder> stateHolderProvider,
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<OstCountryRepository> ostCountryRepositoryProvider,
      Provider<SearchAddressRepository> searchAddressRepositoryProvider,
      Provider<OstCartRepository> ostCartRepositoryProvider,
      Provider<ZipCodeInputFieldViewStateProvider> zipCodeInputFieldViewStateProvider,
      Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider) {
    this.stateHolderProvider = stateHolderProvider;
    this.commonPreferencesProvider = commonPreferencesProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.ostCountryRepositoryProvider = ostCountryRepositoryProvider;
    this.searchAddressRepositoryProvider = searchAddressRepositoryProvider;
    this.ostCartRepositoryProvider = ostCartRepositoryProvider;
    this.zipCodeInputFieldViewStateProvider = zipCodeInputFieldViewStateProvider;
    this.encryptedPreferencesRepositoryProvider = encryptedPreferencesRepositoryProvider;
  }

  @Override
  public OstSenderAddressViewModel get() {
    // Argument order must match newInstance exactly. The encrypted preferences provider is
    // resolved last, after the other seven, and any provider throwing aborts the build.
    return newInstance(stateHolderProvider.get(), commonPreferencesProvider.get(), preferencesRepositoryProvider.get(), ostCountryRepositoryProvider.get(), searchAddressRepositoryProvider.get(), ostCartRepositoryProvider.get(), zipCodeInputFieldViewStateProvider.get(), encryptedPreferencesRepositoryProvider.get());
  }

  /**
   * Static wiring entry point equivalent to the constructor.
   */
  public static OstSenderAddressViewModel_Factory create(
      Provider<OstStateHolder> stateHolderProvider,
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<OstCountryRepository> ostCountryRepositoryProvider,
      Provider<SearchAddressRepository> searchAddressRepositoryProvider,
      Provider<OstCartRepository> ostCartRepositoryProvider,
      Provider<ZipCodeInputFieldViewStateProvider> zipCodeInputFieldViewStateProvider,
      Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider) {
    return new OstSenderAddressViewModel_Factory(stateHolderProvider, commonPreferencesProvider, preferencesRepositoryProvider, ostCountryRepositoryProvider, searchAddressRepositoryProvider, ostCartRepositoryProvider, zipCodeInputFieldViewStateProvider, encryptedPreferencesRepositoryProvider);
  }

  /**
   * Direct construction path with resolved objects. The zip code parameter receives the view state
   * provider type under a view state name.
   */
  public static OstSenderAddressViewModel newInstance(OstStateHolder stateHolder,
      CommonPreferences commonPreferences, PreferencesRepository preferencesRepository,
      OstCountryRepository ostCountryRepository,
      SearchAddressRepository searchAddressRepository, OstCartRepository ostCartRepository,
      ZipCodeInputFieldViewStateProvider zipCodeInputFieldViewState,
      EncryptedPreferencesRepository encryptedPreferencesRepository) {
    return new OstSenderAddressViewModel(stateHolder, commonPreferences, preferencesRepository, ostCountryRepository, searchAddressRepository, ostCartRepository, zipCodeInputFieldViewState, encryptedPreferencesRepository);
  }
}
