/*
 * Builds SysaLorRepository from four dependencies: encrypted preferences, the API service, a
 * database manager and a location repository. get() resolves each provider once per call in that
 * order and forwards the values to newInstance, which calls the repository constructor. create()
 * and the public constructor take the same providers in the same order. Depending on how the graph
 * wires the service provider, requesting a repository can also cause the SysaLorApiService and its
 * Retrofit chain to be built.
 */
package com.zendeno.sysalor.api;

import com.zendeno.sysalor.db.SysaLorDbManager;
import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository;
import com.zendeno.location.LocationRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class SysaLorRepository_Factory implements Factory<SysaLorRepository> {
  private final Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider;

  private final Provider<SysaLorApiService> sysaLorApiServiceProvider;

  private final Provider<SysaLorDbManager> sysaLorDbManagerProvider;

  private final Provider<LocationRepository> locationRepositoryProvider;

  /**
   * Providers are only stored here, and nothing is resolved until get() runs, so creating the
   * factory does not touch its dependencies.
   */
  public SysaLorRepository_Factory(
      Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider,
      Provider<SysaLorApiService> sysaLorApiServiceProvider,
      Provider<SysaLorDbManager> sysaLorDbManagerProvider,
      Provider<LocationRepository> locationRepositoryProvider) {
    this.encryptedPreferencesRepositoryProvider = encryptedPreferencesRepositoryProvider;
    this.sysaLorApiServiceProvider = sysaLorApiServiceProvider;
    this.sysaLorDbManagerProvider = sysaLorDbManagerProvider;
    this.locationRepositoryProvider = locationRepositoryProvider;
  }

  @Override
  public SysaLorRepository get() {
    // If any provider throws, the exception leaves get() and no repository is built, though the
    // providers earlier in the argument list will already have been queried.
    return newInstance(encryptedPreferencesRepositoryProvider.get(), sysaLorApiServiceProvider.get(), sysaLorDbManagerProvider.get(), locationRepositoryProvider.get());
  }

  public static SysaLorRepository_Factory create(
      Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider,
      Provider<SysaLorApiService> sysaLorApiServiceProvider,
      Provider<SysaLorDbManager> sysaLorDbManagerProvider,
      Provider<LocationRepository> locationRepositoryProvider) {
    return new SysaLorRepository_Factory(encryptedPreferencesRepositoryProvider, sysaLorApiServiceProvider, sysaLorDbManagerProvider, locationRepositoryProvider);
  }

  /**
   * Creates the repository directly. The parameter order must stay aligned with the
   * SysaLorRepository constructor, since its first, second and fourth parameters have
   * different types that the compiler checks.
   */
  public static SysaLorRepository newInstance(
      EncryptedPreferencesRepository encryptedPreferencesRepository,
      SysaLorApiService sysaLorApiService, SysaLorDbManager sysaLorDbManager,
      LocationRepository locationRepository) {
    return new SysaLorRepository(encryptedPreferencesRepository, sysaLorApiService, sysaLorDbManager, locationRepository);
  }
}
