/*
 * Builds a URLShortenerRepository from a single URLShortenerApiService, which get() fetches from
 * its provider and passes to newInstance. It ends the chain in this package that runs from
 * environment to Retrofit to service to repository.
 */
package com.zendeno.tracking.repository.urlShortener;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class URLShortenerRepository_Factory implements Factory<URLShortenerRepository> {
  private final Provider<URLShortenerApiService> apiServiceProvider;

  public URLShortenerRepository_Factory(Provider<URLShortenerApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public URLShortenerRepository get() {
    // Each call wraps whatever service the provider returns at that moment in a new repository.
    return newInstance(apiServiceProvider.get());
  }

  public static URLShortenerRepository_Factory create(
      Provider<URLShortenerApiService> apiServiceProvider) {
    return new URLShortenerRepository_Factory(apiServiceProvider);
  }

  public static URLShortenerRepository newInstance(URLShortenerApiService apiService) {
    return new URLShortenerRepository(apiService);
  }
}
