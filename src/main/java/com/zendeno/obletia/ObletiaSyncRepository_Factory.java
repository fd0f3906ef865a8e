/*
 * Builds ObletiaSyncRepository from four dependencies: a SybeTraDbManager, an ObletiaDbManager, an
 * ObletiaApiService and an ObletiaCertificateProvider. Each dependency is held as a provider and
 * read afresh whenever get runs. The constructor and create only store the providers, so no
 * dependency is resolved until get is called. The Singleton scope in the metadata is applied
 * outside this class, and newInstance is the one place that calls the repository constructor.
 */
package com.zendeno.obletia;

import com.zendeno.sybetra.persistence.SybeTraDbManager;
import com.zendeno.obletia.db.ObletiaDbManager;
import com.zendeno.obletia.network.ObletiaApiService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ObletiaSyncRepository_Factory implements Factory<ObletiaSyncRepository> {
  /**
   * The four provider fields are final and set once in the constructor. None is null-checked here,
   * so a null provider fails only when get dereferences it.
   */
  private final Provider<SybeTraDbManager> instructionsDbManagerProvider;

  private final Provider<ObletiaDbManager> dbManagerProvider;

  private final Provider<ObletiaApiService> apiServiceProvider;

  private final Provider<ObletiaCertificateProvider> certificateProviderProvider;

  public ObletiaSyncRepository_Factory(
      Provider<SybeTraDbManager> instructionsDbManagerProvider,
      Provider<ObletiaDbManager> dbManagerProvider, Provider<ObletiaApiService> apiServiceProvider,
      Provider<ObletiaCertificateProvider> certificateProviderProvider) {
    this.instructionsDbManagerProvider = instructionsDbManagerProvider;
    this.dbManagerProvider = dbManagerProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.certificateProviderProvider = certificateProviderProvider;
  }

  @Override
  public ObletiaSyncRepository get() {
    // Providers are read in constructor order: instructions database, Obletia database, API service,
    // then certificate provider; reordering the arguments must match the repository constructor.
    return newInstance(instructionsDbManagerProvider.get(), dbManagerProvider.get(), apiServiceProvider.get(), certificateProviderProvider.get());
  }

  public static ObletiaSyncRepository_Factory create(
      Provider<SybeTraDbManager> instructionsDbManagerProvider,
      Provider<ObletiaDbManager> dbManagerProvider, Provider<ObletiaApiService> apiServiceProvider,
      Provider<ObletiaCertificateProvider> certificateProviderProvider) {
    return new ObletiaSyncRepository_Factory(instructionsDbManagerProvider, dbManagerProvider, apiServiceProvider, certificateProviderProvider);
  }

  /**
   * All four arguments pass straight through, so this can build a repository from dependencies
   * assembled by hand outside the component.
   */
  public static ObletiaSyncRepository newInstance(
      SybeTraDbManager instructionsDbManager, ObletiaDbManager dbManager,
      ObletiaApiService apiService, ObletiaCertificateProvider certificateProvider) {
    return new ObletiaSyncRepository(instructionsDbManager, dbManager, apiService, certificateProvider);
  }
}
