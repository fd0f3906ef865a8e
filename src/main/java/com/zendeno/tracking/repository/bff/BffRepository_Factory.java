/*
 * Assembles a BffRepository from nine dependencies. Two of them, the BFF API service and database
 * manager, are types built by other factories in this package; the rest are preferences, tracking,
 * syncing, shipment-ownership, SysaLor database and feature-toggle components. get() resolves each
 * provider and hands the results to newInstance, which calls the repository constructor in the
 * same order. Resolving the service provider can in turn reach the Retrofit and environment
 * bindings, so a failure anywhere in that chain surfaces from this get().
 */
package com.zendeno.tracking.repository.bff;

import com.zendeno.sysalor.db.SysaLorDbManager;
import com.zendeno.common.preferences.PreferencesRepository;
import com.zendeno.jsoncache.remoteconfig.firebase.FeatureToggleRepository;
import com.zendeno.persistence.TrackingDatabase;
import com.zendeno.persistence.shipmentownership.ShipmentOwnershipDbManager;
import com.zendeno.tracking.repository.TrackingRepository;
import com.zendeno.tracking.repository.TrackingSyncerRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Singleton scope is only recorded here; every get() on this factory constructs a new
 * BffRepository.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class BffRepository_Factory implements Factory<BffRepository> {
  /**
   * Provider of the network-facing service that BffApiService_Factory builds from a CoroutineScope
   * and Retrofit.
   */
  private final Provider<BffApiService> apiServiceProvider;

  /**
   * Provider of the local manager that BffDbManager_Factory builds from the database, preferences,
   * caches and IO dispatcher.
   */
  private final Provider<BffDbManager> dbManagerProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  private final Provider<TrackingRepository> trackingRepositoryProvider;

  /**
   * The repository receives a TrackingDatabase directly here, and the same type is also one of
   * BffDbManager's inputs.
   */
  private final Provider<TrackingDatabase> databaseProvider;

  private final Provider<TrackingSyncerRepository> syncerRepositoryProvider;

  private final Provider<ShipmentOwnershipDbManager> shipmentOwnershipDbManagerProvider;

  private final Provider<SysaLorDbManager> sysaLorDbManagerProvider;

  private final Provider<FeatureToggleRepository> featureToggleRepositoryProvider;

  public BffRepository_Factory(Provider<BffApiService> apiServiceProvider,
      Provider<BffDbManager> dbManagerProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<TrackingRepository> trackingRepositoryProvider,
      Provider<TrackingDatabase> databaseProvider,
      Provider<TrackingSyncerRepository> syncerRepositoryProvider,
      Provider<ShipmentOwnershipDbManager> shipmentOwnershipDbManagerProvider,
      Provider<SysaLorDbManager> sysaLorDbManagerProvider,
      Provider<FeatureToggleRepository> featureToggleRepositoryProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.dbManagerProvider = dbManagerProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.trackingRepositoryProvider = trackingRepositoryProvider;
    this.databaseProvider = databaseProvider;
    this.syncerRepositoryProvider = syncerRepositoryProvider;
    this.shipmentOwnershipDbManagerProvider = shipmentOwnershipDbManagerProvider;
    this.sysaLorDbManagerProvider = sysaLorDbManagerProvider;
    this.featureToggleRepositoryProvider = featureToggleRepositoryProvider;
  }

  @Override
  public BffRepository get() {
    // The nine get() calls run left to right. An exception from any provider stops construction
    // and propagates to the caller before the repository constructor is reached.
    return newInstance(apiServiceProvider.get(), dbManagerProvider.get(), preferencesRepositoryProvider.get(), trackingRepositoryProvider.get(), databaseProvider.get(), syncerRepositoryProvider.get(), shipmentOwnershipDbManagerProvider.get(), sysaLorDbManagerProvider.get(), featureToggleRepositoryProvider.get());
  }

  public static BffRepository_Factory create(Provider<BffApiService> apiServiceProvider,
      Provider<BffDbManager> dbManagerProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<TrackingRepository> trackingRepositoryProvider,
      Provider<TrackingDatabase> databaseProvider,
      Provider<TrackingSyncerRepository> syncerRepositoryProvider,
      Provider<ShipmentOwnershipDbManager> shipmentOwnershipDbManagerProvider,
      Provider<SysaLorDbManager> sysaLorDbManagerProvider,
      Provider<FeatureToggleRepository> featureToggleRepositoryProvider) {
    return new BffRepository_Factory(apiServiceProvider, dbManagerProvider, preferencesRepositoryProvider, trackingRepositoryProvider, databaseProvider, syncerRepositoryProvider, shipmentOwnershipDbManagerProvider, sysaLorDbManagerProvider, featureToggleRepositoryProvider);
  }

  /**
   * Static entry that bypasses the providers. Arguments go straight to the BffRepository
   * constructor in the same order, so callers must supply them in this exact sequence.
   */
  public static BffRepository newInstance(BffApiService apiService, BffDbManager dbManager,
      PreferencesRepository preferencesRepository, TrackingRepository trackingRepository,
      TrackingDatabase database, TrackingSyncerRepository syncerRepository,
      ShipmentOwnershipDbManager shipmentOwnershipDbManager, SysaLorDbManager sysaLorDbManager,
      FeatureToggleRepository featureToggleRepository) {
    return new BffRepository(apiService, dbManager, preferencesRepository, trackingRepository, database, syncerRepository, shipmentOwnershipDbManager, sysaLorDbManager, featureToggleRepository);
  }
}
