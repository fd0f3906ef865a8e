/*
 * Supplies OstDkProductRepository to Dagger with one dependency, the OstApiService: create()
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
public final class OstDkProductRepository_Factory implements Factory<OstDkProductRepository> {
  private final Provider<OstApiService> apiServiceProvider;

  public OstDkProductRepository_Factory(Provider<OstApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public OstDkProductRepository get() {
    // Each call resolves the provider again and yields a new repository, since this factory holds
    // no instance of its own.
    return newInstance(apiServiceProvider.get());
  }

  public static OstDkProductRepository_Factory create(
      Provider<OstApiService> apiServiceProvider) {
    return new OstDkProductRepository_Factory(apiServiceProvider);
  }

  public static OstDkProductRepository newInstance(OstApiService apiService) {
    return new OstDkProductRepository(apiService);
  }
}
