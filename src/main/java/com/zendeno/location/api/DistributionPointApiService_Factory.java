/*
 * Supplies a DistributionPointApiService from a coroutine scope and two Retrofit instances, a main
 * one and a delta one. The module factories in this package build those Retrofit instances from an
 * environment and an OkHttpClient. get() resolves the scope, then the main Retrofit, then the
 * delta one, and newInstance passes them on in that order.
 */
package com.zendeno.location.api;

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
    "javax.inject.Named"
})
@DaggerGenerated
public final class DistributionPointApiService_Factory implements Factory<DistributionPointApiService> {
  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<Retrofit> deltaRetrofitProvider;

  public DistributionPointApiService_Factory(Provider<CoroutineScope> scopeProvider,
      Provider<Retrofit> retrofitProvider, Provider<Retrofit> deltaRetrofitProvider) {
    this.scopeProvider = scopeProvider;
    this.retrofitProvider = retrofitProvider;
    this.deltaRetrofitProvider = deltaRetrofitProvider;
  }

  @Override
  public DistributionPointApiService get() {
    return newInstance(scopeProvider.get(), retrofitProvider.get(), deltaRetrofitProvider.get());
  }

  public static DistributionPointApiService_Factory create(Provider<CoroutineScope> scopeProvider,
      Provider<Retrofit> retrofitProvider, Provider<Retrofit> deltaRetrofitProvider) {
    return new DistributionPointApiService_Factory(scopeProvider, retrofitProvider, deltaRetrofitProvider);
  }

  public static DistributionPointApiService newInstance(CoroutineScope scope, Retrofit retrofit,
      Retrofit deltaRetrofit) {
    return new DistributionPointApiService(scope, retrofit, deltaRetrofit);
  }
}
