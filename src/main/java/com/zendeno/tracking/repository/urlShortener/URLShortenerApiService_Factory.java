/*
 * Creates URLShortenerApiService instances by taking a CoroutineScope and a Retrofit from their
 * providers and calling the service constructor through newInstance. It has the same shape as
 * BffApiService_Factory and differs only in the service type it builds.
 */
package com.zendeno.tracking.repository.urlShortener;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import retrofit2.Retrofit;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({
    "com.zendeno.dagger.ApplicationScope",
    "com.zendeno.dagger.BelongsTo"
})
@DaggerGenerated
public final class URLShortenerApiService_Factory implements Factory<URLShortenerApiService> {
  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<Retrofit> retrofitProvider;

  public URLShortenerApiService_Factory(Provider<CoroutineScope> scopeProvider,
      Provider<Retrofit> retrofitProvider) {
    this.scopeProvider = scopeProvider;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public URLShortenerApiService get() {
    // Both dependencies are fetched on every call; nothing is stored besides the two providers.
    return newInstance(scopeProvider.get(), retrofitProvider.get());
  }

  public static URLShortenerApiService_Factory create(Provider<CoroutineScope> scopeProvider,
      Provider<Retrofit> retrofitProvider) {
    return new URLShortenerApiService_Factory(scopeProvider, retrofitProvider);
  }

  public static URLShortenerApiService newInstance(CoroutineScope scope, Retrofit retrofit) {
    // Passes scope then Retrofit, matching the constructor's parameter order.
    return new URLShortenerApiService(scope, retrofit);
  }
}
