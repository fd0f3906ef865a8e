/*
 * Assembles RelocateParcelRepository from five dependencies: the Obletia network service, the
 * valid-to service point service, the database manager, the location repository and the remote
 * config repository. Each one is held as a provider and resolved only when get() runs, so nothing
 * is created until the repository is first needed. The activity-retained scope metadata lets the
 * component keep one repository per retained scope, and that is the instance the overview view
 * model factory receives. create() builds the factory from providers, while newInstance()
 * constructs the repository from resolved values.
 */
package com.zendeno.sydatix.relocate.repository;

import com.zendeno.jsoncache.remoteconfig.firebase.RemoteConfigRepository;
import com.zendeno.location.LocationRepository;
import com.zendeno.obletia.network.ObletiaApiService;
import com.zendeno.sydatix.relocate.network.ValidToServicePointApiService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("dagger.hilt.android.scopes.ActivityRetainedScoped")
@QualifierMetadata
@DaggerGenerated
public final class RelocateParcelRepository_Factory implements Factory<RelocateParcelRepository> {
  private final Provider<ObletiaApiService> obletiaApiServiceProvider;

  /**
   * The service behind this provider is itself activity-retained and is built from a qualified
   * Retrofit and coroutine scope.
   */
  private final Provider<ValidToServicePointApiService> validToServicePointApiServiceProvider;

  /**
   * This binding is also activity-retained, so the repository uses the single database manager
   * kept for the scope.
   */
  private final Provider<RelocateParcelDbManager> dbManagerProvider;

  private final Provider<LocationRepository> locationRepositoryProvider;

  private final Provider<RemoteConfigRepository> remoteConfigRepositoryProvider;

  public RelocateParcelRepository_Factory(
      Provider<ObletiaApiService> obletiaApiServiceProvider,
      Provider<ValidToServicePointApiService> validToServicePointApiServiceProvider,
      Provider<RelocateParcelDbManager> dbManagerProvider,
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<RemoteConfigRepository> remoteConfigRepositoryProvider) {
    this.obletiaApiServiceProvider = obletiaApiServiceProvider;
    this.validToServicePointApiServiceProvider = validToServicePointApiServiceProvider;
    this.dbManagerProvider = dbManagerProvider;
    this.locationRepositoryProvider = locationRepositoryProvider;
    this.remoteConfigRepositoryProvider = remoteConfigRepositoryProvider;
  }

  @Override
  public RelocateParcelRepository get() {
    // Argument order must match the repository constructor: obletia service, valid-to service,
    // database manager, location repository, remote config repository. Reordering in the
    // constructor requires regenerating this call.
    return newInstance(obletiaApiServiceProvider.get(), validToServicePointApiServiceProvider.get(), dbManagerProvider.get(), locationRepositoryProvider.get(), remoteConfigRepositoryProvider.get());
  }

  public static RelocateParcelRepository_Factory create(
      Provider<ObletiaApiService> obletiaApiServiceProvider,
      Provider<ValidToServicePointApiService> validToServicePointApiServiceProvider,
      Provider<RelocateParcelDbManager> dbManagerProvider,
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<RemoteConfigRepository> remoteConfigRepositoryProvider) {
    return new RelocateParcelRepository_Factory(obletiaApiServiceProvider, validToServicePointApiServiceProvider, dbManagerProvider, locationRepositoryProvider, remoteConfigRepositoryProvider);
  }

  /**
   * All five parameter types differ, so passing them out of order causes a compile error instead
   * of silently mixing up dependencies.
   */
  public static RelocateParcelRepository newInstance(ObletiaApiService obletiaApiService,
      ValidToServicePointApiService validToServicePointApiService,
      RelocateParcelDbManager dbManager, LocationRepository locationRepository,
      RemoteConfigRepository remoteConfigRepository) {
    return new RelocateParcelRepository(obletiaApiService, validToServicePointApiService, dbManager, locationRepository, remoteConfigRepository);
  }
}
