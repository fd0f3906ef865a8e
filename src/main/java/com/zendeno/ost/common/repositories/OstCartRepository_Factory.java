/*
 * Supplies OstCartRepository to Dagger from five providers: common preferences, the API service,
 * the state holder, the country repository and the OST preferences. create() stores the providers,
 * and get() resolves them and passes the results to newInstance(), the single place that calls the
 * repository constructor. The singleton scope is recorded only as metadata, and this class keeps
 * no instance between calls.
 */
package com.zendeno.ost.common.repositories;

import com.zendeno.ost.api.OstApiService;
import com.zendeno.ost.common.preferences.OstPreferences;
import com.zendeno.ost.common.stateholder.OstStateHolder;
import com.zendeno.preferences.CommonPreferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class OstCartRepository_Factory implements Factory<OstCartRepository> {
  /**
   * Two preference sources are kept apart: this one yields CommonPreferences, while
   * ostPreferencesProvider yields OstPreferences, and the constructor receives both.
   */
  private final Provider<CommonPreferences> preferencesProvider;

  private final Provider<OstApiService> apiServiceProvider;

  private final Provider<OstStateHolder> stateHolderProvider;

  private final Provider<OstCountryRepository> countryRepositoryProvider;

  private final Provider<OstPreferences> ostPreferencesProvider;

  public OstCartRepository_Factory(Provider<CommonPreferences> preferencesProvider,
      Provider<OstApiService> apiServiceProvider, Provider<OstStateHolder> stateHolderProvider,
      Provider<OstCountryRepository> countryRepositoryProvider,
      Provider<OstPreferences> ostPreferencesProvider) {
    this.preferencesProvider = preferencesProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.stateHolderProvider = stateHolderProvider;
    this.countryRepositoryProvider = countryRepositoryProvider;
    this.ostPreferencesProvider = ostPreferencesProvider;
  }

  @Override
  public OstCartRepository get() {
    // Java evaluates arguments left to right, so the providers are queried in constructor order,
    // and an exception from one stops the later ones from being asked.
    return newInstance(preferencesProvider.get(), apiServiceProvider.get(), stateHolderProvider.get(), countryRepositoryProvider.get(), ostPreferencesProvider.get());
  }

  public static OstCartRepository_Factory create(
      Provider<CommonPreferences> preferencesProvider,
      Provider<OstApiService> apiServiceProvider,
      Provider<OstStateHolder> stateHolderProvider,
      Provider<OstCountryRepository> countryRepositoryProvider,
      Provider<OstPreferences> ostPreferencesProvider) {
    return new OstCartRepository_Factory(preferencesProvider, apiServiceProvider, stateHolderProvider, countryRepositoryProvider, ostPreferencesProvider);
  }

  public static OstCartRepository newInstance(CommonPreferences preferences,
      OstApiService apiService, OstStateHolder stateHolder,
      OstCountryRepository countryRepository, OstPreferences ostPreferences) {
    return new OstCartRepository(preferences, apiService, stateHolder, countryRepository, ostPreferences);
  }
}
