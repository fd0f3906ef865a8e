/*
 * Supplies a LocationRepository built from seven collaborators: the depot, mailbox, service point
 * and location database managers, the distribution point API service, a feature toggle repository
 * and the TrackingDatabase itself. DepotDbManager, LocationDbManager, ServicePointDbManager and
 * DistributionPointApiService each have their own factory here, so this repository sits at the top
 * of those chains. get() resolves all seven Providers in constructor order, and newInstance
 * forwards them unchanged. The TrackingDatabase reaches the repository directly and also through
 * the depot and location managers.
 */
package com.zendeno.location;

import com.melsanor.mailboxesdb.MailboxDbManager;
import com.zendeno.jsoncache.remoteconfig.firebase.FeatureToggleRepository;
import com.zendeno.location.api.DistributionPointApiService;
import com.zendeno.persistence.TrackingDatabase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class LocationRepository_Factory implements Factory<LocationRepository> {
  private final Provider<DepotDbManager> depotDbManagerProvider;

  private final Provider<MailboxDbManager> mailboxDbManagerProvider;

  private final Provider<DistributionPointApiService> distributionPointApiServiceProvider;

  private final Provider<ServicePointDbManager> servicePointDbManagerProvider;

  private final Provider<FeatureToggleRepository> featureToggleRepositoryProvider;

  private final Provider<LocationDbManager> locationDbManagerProvider;

  private final Provider<TrackingDatabase> databaseProvider;

  /**
   * The parameter order must match newInstance and the LocationRepository constructor. All seven
   * types differ, so a mix-up fails to compile instead of silently passing the wrong value.
   */
  public LocationRepository_Factory(Provider<DepotDbManager> depotDbManagerProvider,
      Provider<MailboxDbManager> mailboxDbManagerProvider,
      Provider<DistributionPointApiService> distributionPointApiServiceProvider,
      Provider<ServicePointDbManager> servicePointDbManagerProvider,
      Provider<FeatureToggleRepository> featureToggleRepositoryProvider,
      Provider<LocationDbManager> locationDbManagerProvider,
      Provider<TrackingDatabase> databaseProvider) {
    this.depotDbManagerProvider = depotDbManagerProvider;
    this.mailboxDbManagerProvider = mailboxDbManagerProvider;
    this.distributionPointApiServiceProvider = distributionPointApiServiceProvider;
    this.servicePointDbManagerProvider = servicePointDbManagerProvider;
    this.featureToggleRepositoryProvider = featureToggleRepositoryProvider;
    this.locationDbManagerProvider = locationDbManagerProvider;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public LocationRepository get() {
    // One get() calls get() on every Provider, so any dependency that is not scoped builds a fresh
    // object each time.
    return newInstance(depotDbManagerProvider.get(), mailboxDbManagerProvider.get(), distributionPointApiServiceProvider.get(), servicePointDbManagerProvider.get(), featureToggleRepositoryProvider.get(), locationDbManagerProvider.get(), databaseProvider.get());
  }

  public static LocationRepository_Factory create(
      Provider<DepotDbManager> depotDbManagerProvider,
      Provider<MailboxDbManager> mailboxDbManagerProvider,
      Provider<DistributionPointApiService> distributionPointApiServiceProvider,
      Provider<ServicePointDbManager> servicePointDbManagerProvider,
      Provider<FeatureToggleRepository> featureToggleRepositoryProvider,
      Provider<LocationDbManager> locationDbManagerProvider,
      Provider<TrackingDatabase> databaseProvider) {
    return new LocationRepository_Factory(depotDbManagerProvider, mailboxDbManagerProvider, distributionPointApiServiceProvider, servicePointDbManagerProvider, featureToggleRepositoryProvider, locationDbManagerProvider, databaseProvider);
  }

  public static LocationRepository newInstance(DepotDbManager depotDbManager,
      MailboxDbManager mailboxDbManager, DistributionPointApiService distributionPointApiService,
      ServicePointDbManager servicePointDbManager,
      FeatureToggleRepository featureToggleRepository, LocationDbManager locationDbManager,
      TrackingDatabase database) {
    return new LocationRepository(depotDbManager, mailboxDbManager, distributionPointApiService, servicePointDbManager, featureToggleRepository, locationDbManager, database);
  }
}
