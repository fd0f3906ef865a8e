/*
 * Supplies OstSeProductRepository to Dagger with one dependency, the OstApiService: create()
 * stores its provider, and get() resolves it and forwards to newInstance(), the only constructor
 * call.
 */
package com.zendeno.ost.common.repositories;

import com.zendeno.ost.api.OstApiService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class OstSeProductRepository_Factory implements Factory<OstSeProductRepository> {
  private final Provider<OstApiService> apiServiceProvider;

  public OstSeProductRepository_Factory(Provider<OstApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public OstSeProductRepository get() {
    // Each call resolves the provider again and yields a new repository, since this factory holds
    // no instance of its own.
    return newInstance(apiServiceProvider.get());
  }

  public static OstSeProductRepository_Factory create(
      Provider<OstApiService> apiServiceProvider) {
    return new OstSeProductRepository_Factory(apiServiceProvider);
  }

  public static OstSeProductRepository newInstance(OstApiService apiService) {
    return new OstSeProductRepository(apiService);
  }
}
