/*
 * Builds LocationDiffRepository objects for Dagger by taking six dependencies from their providers
 * and passing them to the repository's constructor: preferences, the service point and mailbox
 * database managers, the distribution point API service, the service points database and the
 * feature toggle repository. The component gets an instance through create and then calls get
 * whenever it needs a repository. get funnels into newInstance, which is the plain construction
 * step. The factory holds only providers and caches nothing itself, so one shared instance for the
 * declared Singleton scope has to come from whatever wraps it.
 */
package com.zendeno.location.diffsync;

import com.melsanor.mailboxesdb.MailboxDbManager;
import com.zendeno.jsoncache.remoteconfig.firebase.FeatureToggleRepository;
import com.zendeno.location.ServicePointDbManager;
import com.zendeno.location.api.DistributionPointApiService;
import com.zendeno.preferences.CommonPreferences;
import com.zendeno.servicepointdb.ServicePointsDatabase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LocationDiffRepository_Factory implements Factory<LocationDiffRepository> {
  private final Provider<CommonPreferences> preferencesProvider;

  private final Provider<ServicePointDbManager> servicePointDbManagerProvider;

  private final Provider<MailboxDbManager> mailboxDbManagerProvider;

  private final Provider<DistributionPointApiService> distributionPointApiServiceProvider;

  private final Provider<ServicePointsDatabase> servicePointsDatabaseProvider;

  private final Provider<FeatureToggleRepository> featureToggleRepositoryProvider;

  // Stores the providers without calling any of them, so nothing is resolved or built until get
  // runs.
  public LocationDiffRepository_Factory(Provider<CommonPreferences> preferencesProvider,
      Provider<ServicePointDbManager> servicePointDbManagerProvider,
      Provider<MailboxDbManager> mailboxDbManagerProvider,
      Provider<DistributionPointApiService> distributionPointApiServiceProvider,
      Provider<ServicePointsDatabase> servicePointsDatabaseProvider,
      Provider<FeatureToggleRepository> featureToggleRepositoryProvider) {
    this.preferencesProvider = preferencesProvider;
    this.servicePointDbManagerProvider = servicePointDbManagerProvider;
    this.mailboxDbManagerProvider = mailboxDbManagerProvider;
    this.distributionPointApiServiceProvider = distributionPointApiServiceProvider;
    this.servicePointsDatabaseProvider = servicePointsDatabaseProvider;
    this.featureToggleRepositoryProvider = featureToggleRepositoryProvider;
  }

  @Override
  public LocationDiffRepository get() {
    // Each call asks every provider afresh, in argument order from preferences through feature
    // toggles, and builds a new repository; a provider that throws aborts the call before the
    // constructor runs.
    return newInstance(preferencesProvider.get(), servicePointDbManagerProvider.get(), mailboxDbManagerProvider.get(), distributionPointApiServiceProvider.get(), servicePointsDatabaseProvider.get(), featureToggleRepositoryProvider.get());
  }

  // Static entry point used when wiring the graph; it only wraps the given providers and does no
  // work of its own.
  public static LocationDiffRepository_Factory create(Provider<CommonPreferences> preferencesProvider,
      Provider<ServicePointDbManager> servicePointDbManagerProvider,
      Provider<MailboxDbManager> mailboxDbManagerProvider,
      Provider<DistributionPointApiService> distributionPointApiServiceProvider,
      Provider<ServicePointsDatabase> servicePointsDatabaseProvider,
      Provider<FeatureToggleRepository> featureToggleRepositoryProvider) {
    return new LocationDiffRepository_Factory(preferencesProvider, servicePointDbManagerProvider, mailboxDbManagerProvider, distributionPointApiServiceProvider, servicePointsDatabaseProvider, featureToggleRepositoryProvider);
  }

  // Takes already resolved dependencies so a repository can be built with chosen instances;
  // argument order must match the repository constructor.
  public static LocationDiffRepository newInstance(CommonPreferences preferences,
      ServicePointDbManager servicePointDbManager, MailboxDbManager mailboxDbManager,
      DistributionPointApiService distributionPointApiService,
      ServicePointsDatabase servicePointsDatabase,
      FeatureToggleRepository featureToggleRepository) {
    return new LocationDiffRepository(preferences, servicePointDbManager, mailboxDbManager, distributionPointApiService, servicePointsDatabase, featureToggleRepository);
  }
}
