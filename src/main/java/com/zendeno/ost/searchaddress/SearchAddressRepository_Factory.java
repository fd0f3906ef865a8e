/*
 * Creates SearchAddressRepository from an API service, common preferences and the database. The
 * constructor and create() store the three providers. Each get() resolves them in that order and
 * passes them to newInstance, which calls the repository constructor. The Singleton scope recorded
 * here is applied by the component; get() itself always builds a new repository.
 */
package com.zendeno.ost.searchaddress;

import com.zendeno.ost.renvaren.RenvaRenApiService;
import com.zendeno.ost.persistence.OstDatabase;
import com.zendeno.preferences.CommonPreferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SearchAddressRepository_Factory implements Factory<SearchAddressRepository> {
  private final Provider<RenvaRenApiService> apiServiceProvider;

  private final Provider<CommonPreferences> preferencesProvider;

  private final Provider<OstDatabase> databaseProvider;

  public SearchAddressRepository_Factory(Provider<RenvaRenApiService> apiServiceProvider,
      Provider<CommonPreferences> preferencesProvider, Provider<OstDatabase> databaseProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.preferencesProvider = preferencesProvider;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public SearchAddressRepository get() {
    // Each provider is asked exactly once per call, in the same order as the repository's
    // constructor parameters. An exception from any provider aborts construction.
    return newInstance(apiServiceProvider.get(), preferencesProvider.get(), databaseProvider.get());
  }

  public static SearchAddressRepository_Factory create(
      Provider<RenvaRenApiService> apiServiceProvider,
      Provider<CommonPreferences> preferencesProvider, Provider<OstDatabase> databaseProvider) {
    return new SearchAddressRepository_Factory(apiServiceProvider, preferencesProvider, databaseProvider);
  }

  // Lets callers that already hold the three dependencies build the repository without providers.
  // Nulls pass straight through.
  public static SearchAddressRepository newInstance(RenvaRenApiService apiService,
      CommonPreferences preferences, OstDatabase database) {
    return new SearchAddressRepository(apiService, preferences, database);
  }
}
