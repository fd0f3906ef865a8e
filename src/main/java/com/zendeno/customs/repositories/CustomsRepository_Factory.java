/*
 * Assembles CustomsRepository from six dependencies: the database manager, the syncer repository,
 * the tracking inserter, the customs API service, the feature toggle repository and the Dk state
 * holder. Each is held as a provider and resolved only when get runs, then passed in that order to
 * newInstance, which calls the constructor. Four of these types have factories in this package
 * tree: the database manager, the syncer repository, the API service and the state holder.
 */
package com.zendeno.customs.repositories;

import com.zendeno.customs.network.CustomsApiService;
import com.zendeno.jsoncache.remoteconfig.firebase.FeatureToggleRepository;
import com.zendeno.tracking.TrackingInserter;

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
public final class CustomsRepository_Factory implements Factory<CustomsRepository> {
  private final Provider<CustomsDbManager> dbManagerProvider;

  // The syncer repository itself takes a CustomsDbManager and a CustomsApiService. Those two types
  // therefore reach this repository both directly and through the syncer, and whether they are the
  // same objects depends on how those bindings are scoped.
  private final Provider<CustomsSyncerRepository> syncerRepositoryProvider;

  private final Provider<TrackingInserter> inserterProvider;

  private final Provider<CustomsApiService> apiServiceProvider;

  private final Provider<FeatureToggleRepository> featureToggleRepositoryProvider;

  // The state holder type has no dependencies of its own, so its factory is a shared instance with
  // nothing to resolve.
  private final Provider<CustomsDkStateHolder> stateHolderProvider;

  public CustomsRepository_Factory(Provider<CustomsDbManager> dbManagerProvider,
      Provider<CustomsSyncerRepository> syncerRepositoryProvider,
      Provider<TrackingInserter> inserterProvider,
      Provider<CustomsApiService> apiServiceProvider,
      Provider<FeatureToggleRepository> featureToggleRepositoryProvider,
      Provider<CustomsDkStateHolder> stateHolderProvider) {
    this.dbManagerProvider = dbManagerProvider;
    this.syncerRepositoryProvider = syncerRepositoryProvider;
    this.inserterProvider = inserterProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.featureToggleRepositoryProvider = featureToggleRepositoryProvider;
    this.stateHolderProvider = stateHolderProvider;
  }

  @Override
  public CustomsRepository get() {
    // The providers are called left to right in constructor order. If any provider throws, the
    // repository is not built and the remaining providers are not asked.
    return newInstance(dbManagerProvider.get(), syncerRepositoryProvider.get(), inserterProvider.get(), apiServiceProvider.get(), featureToggleRepositoryProvider.get(), stateHolderProvider.get());
  }

  public static CustomsRepository_Factory create(Provider<CustomsDbManager> dbManagerProvider,
      Provider<CustomsSyncerRepository> syncerRepositoryProvider,
      Provider<TrackingInserter> inserterProvider, Provider<CustomsApiService> apiServiceProvider,
      Provider<FeatureToggleRepository> featureToggleRepositoryProvider,
      Provider<CustomsDkStateHolder> stateHolderProvider) {
    return new CustomsRepository_Factory(dbManagerProvider, syncerRepositoryProvider, inserterProvider, apiServiceProvider, featureToggleRepositoryProvider, stateHolderProvider);
  }

  // This is the path for callers that already hold all six objects. It bypasses the providers and
  // any scoping they carry, so passing in a second database manager or API service here gives this
  // repository objects separate from the graph's.
  public static CustomsRepository newInstance(CustomsDbManager dbManager,
      CustomsSyncerRepository syncerRepository, TrackingInserter inserter,
      CustomsApiService apiService, FeatureToggleRepository featureToggleRepository,
      CustomsDkStateHolder stateHolder) {
    return new CustomsRepository(dbManager, syncerRepository, inserter, apiService, featureToggleRepository, stateHolder);
  }
}
