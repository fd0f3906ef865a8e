/*
 * Builds CustomsSyncerRepository from a database manager and the customs API service. Both are
 * taken from providers on each get and handed to newInstance in that order. Its inputs share types
 * with the CustomsRepository factory's first and fourth inputs, and that factory also takes the
 * syncer repository type built here.
 */
package com.zendeno.customs.repositories;

import com.zendeno.customs.network.CustomsApiService;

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
public final class CustomsSyncerRepository_Factory implements Factory<CustomsSyncerRepository> {
  private final Provider<CustomsDbManager> dbManagerProvider;

  private final Provider<CustomsApiService> apiServiceProvider;

  public CustomsSyncerRepository_Factory(Provider<CustomsDbManager> dbManagerProvider,
      Provider<CustomsApiService> apiServiceProvider) {
    this.dbManagerProvider = dbManagerProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public CustomsSyncerRepository get() {
    // Both values are drawn from the providers on every call, and this factory keeps no built
    // instance between calls.
    return newInstance(dbManagerProvider.get(), apiServiceProvider.get());
  }

  public static CustomsSyncerRepository_Factory create(Provider<CustomsDbManager> dbManagerProvider,
      Provider<CustomsApiService> apiServiceProvider) {
    return new CustomsSyncerRepository_Factory(dbManagerProvider, apiServiceProvider);
  }

  public static CustomsSyncerRepository newInstance(CustomsDbManager dbManager,
      CustomsApiService apiService) {
    // Argument order follows the constructor: database manager first, then the API service.
    return new CustomsSyncerRepository(dbManager, apiService);
  }
}
