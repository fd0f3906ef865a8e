/*
 * Builds the Retrofit instance for the busy-hours API from an OkHttpClient and the API environment
 * by calling BusyHoursApiModule.INSTANCE.provideRetrofit. It carries the BelongsTo qualifier and
 * Singleton scope. BusyHoursApiService_Factory takes a Retrofit to create the service.
 */
package com.zendeno.map.busyhours;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.zendeno.dagger.BelongsTo")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class BusyHoursApiModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<BusyHoursApiModule.BusyHoursApiEnvironment> apiEnvironmentProvider;

  public BusyHoursApiModule_ProvideRetrofitFactory(
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<BusyHoursApiModule.BusyHoursApiEnvironment> apiEnvironmentProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.apiEnvironmentProvider = apiEnvironmentProvider;
  }

  @Override
  public Retrofit get() {
    // Both providers are resolved only when get() runs, so the client and environment bindings are
    // first built when Retrofit is first requested.
    return provideRetrofit(okHttpClientProvider.get(), apiEnvironmentProvider.get());
  }

  public static BusyHoursApiModule_ProvideRetrofitFactory create(
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<BusyHoursApiModule.BusyHoursApiEnvironment> apiEnvironmentProvider) {
    return new BusyHoursApiModule_ProvideRetrofitFactory(okHttpClientProvider, apiEnvironmentProvider);
  }

  public static Retrofit provideRetrofit(OkHttpClient okHttpClient,
      BusyHoursApiModule.BusyHoursApiEnvironment apiEnvironment) {
    // A null Retrofit from the module is rejected with an exception.
    return Preconditions.checkNotNullFromProvides(BusyHoursApiModule.INSTANCE.provideRetrofit(okHttpClient, apiEnvironment));
  }
}
