/*
 * Supplies OstOrdersRepository to Dagger from six providers, for OstOrderConfirmationDbManager,
 * OstCountryRepository, OstApiService, CommonPreferences, UsedSeLetterCodeDbManager and
 * PreferencesRepository. create() stores the providers, and get() resolves them in that order and
 * passes them to newInstance(), which alone calls the repository constructor. The factory is
 * generic in the order item type T, yet none of its dependencies depend on T. The caller's choice
 * of T therefore only fixes the type of the returned repository.
 */
package com.zendeno.ost.common.repositories;

import com.zendeno.common.preferences.PreferencesRepository;
import com.zendeno.ost.api.OstApiService;
import com.zendeno.ost.data.OstOrderItem;
import com.zendeno.ost.persistence.OstOrderConfirmationDbManager;
import com.zendeno.ost.persistence.UsedSeLetterCodeDbManager;
import com.zendeno.preferences.CommonPreferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class OstOrdersRepository_Factory<T extends OstOrderItem> implements Factory<OstOrdersRepository<T>> {
  private final Provider<OstOrderConfirmationDbManager> orderConfirmationDbManagerProvider;

  private final Provider<OstCountryRepository> countryRepositoryProvider;

  private final Provider<OstApiService> apiServiceProvider;

  /**
   * CommonPreferences and the PreferencesRepository below are separate dependencies and both are
   * passed on; neither stands in for the other.
   */
  private final Provider<CommonPreferences> preferencesProvider;

  private final Provider<UsedSeLetterCodeDbManager> usedSeLetterCodeDbManagerProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  public OstOrdersRepository_Factory(
      Provider<OstOrderConfirmationDbManager> orderConfirmationDbManagerProvider,
      Provider<OstCountryRepository> countryRepositoryProvider,
      Provider<OstApiService> apiServiceProvider, Provider<CommonPreferences> preferencesProvider,
      Provider<UsedSeLetterCodeDbManager> usedSeLetterCodeDbManagerProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider) {
    this.orderConfirmationDbManagerProvider = orderConfirmationDbManagerProvider;
    this.countryRepositoryProvider = countryRepositoryProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.preferencesProvider = preferencesProvider;
    this.usedSeLetterCodeDbManagerProvider = usedSeLetterCodeDbManagerProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
  }

  @Override
  public OstOrdersRepository<T> get() {
    // Every call builds a new repository with freshly resolved dependencies.
    return newInstance(orderConfirmationDbManagerProvider.get(), countryRepositoryProvider.get(), apiServiceProvider.get(), preferencesProvider.get(), usedSeLetterCodeDbManagerProvider.get(), preferencesRepositoryProvider.get());
  }

  /**
   * The static create() declares its own T, inferred from the call site, because a static method
   * cannot use the class type parameter.
   */
  public static <T extends OstOrderItem> OstOrdersRepository_Factory<T> create(
      Provider<OstOrderConfirmationDbManager> orderConfirmationDbManagerProvider,
      Provider<OstCountryRepository> countryRepositoryProvider,
      Provider<OstApiService> apiServiceProvider, Provider<CommonPreferences> preferencesProvider,
      Provider<UsedSeLetterCodeDbManager> usedSeLetterCodeDbManagerProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider) {
    return new OstOrdersRepository_Factory<>(orderConfirmationDbManagerProvider, countryRepositoryProvider, apiServiceProvider, preferencesProvider, usedSeLetterCodeDbManagerProvider, preferencesRepositoryProvider);
  }

  public static <T extends OstOrderItem> OstOrdersRepository<T> newInstance(
      OstOrderConfirmationDbManager orderConfirmationDbManager,
      OstCountryRepository countryRepository, OstApiService apiService,
      CommonPreferences preferences, UsedSeLetterCodeDbManager usedSeLetterCodeDbManager,
      PreferencesRepository preferencesRepository) {
    // The diamond lets the constructor take T from the declared return type.
    return new OstOrdersRepository<>(orderConfirmationDbManager, countryRepository, apiService, preferences, usedSeLetterCodeDbManager, preferencesRepository);
  }
}
