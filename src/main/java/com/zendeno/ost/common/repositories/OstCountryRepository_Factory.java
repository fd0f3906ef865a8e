/*
 * Supplies OstCountryRepository to Dagger from a single OstApiService provider: get() resolves the
 * provider and hands the result to newInstance(), which calls the constructor. The binding is
 * marked singleton only in metadata.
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
public final class OstCountryRepository_Factory implements Factory<OstCountryRepository> {
  private final Provider<OstApiService> apiServiceProvider;

  public OstCountryRepository_Factory(Provider<OstApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public OstCountryRepository get() {
    // A new repository is built on every call, because nothing is cached in this factory.
    return newInstance(apiServiceProvider.get());
  }

  public static OstCountryRepository_Factory create(Provider<OstApiService> apiServiceProvider) {
    return new OstCountryRepository_Factory(apiServiceProvider);
  }

  public static OstCountryRepository newInstance(OstApiService apiService) {
    return new OstCountryRepository(apiService);
  }
}
