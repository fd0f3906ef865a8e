/*
 * Produces the OkHttpClient for the busy-hours API under the BelongsTo qualifier, so it is bound
 * separately from any unqualified OkHttpClient. get() resolves three inputs: an
 * OkHttpClient.Builder, a CallLoggingInterceptor and the API environment. It hands them to
 * BusyHoursApiModule.INSTANCE.provideOkHttpClient. The Retrofit factory in this package takes an
 * OkHttpClient as input, and BusyHoursApiService in turn takes that Retrofit. With Singleton
 * scope, the component builds the client once.
 */
package com.zendeno.map.busyhours;

import com.zendeno.common.network.interceptor.CallLoggingInterceptor;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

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
public final class BusyHoursApiModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<OkHttpClient.Builder> okHttpClientBuilderProvider;

  private final Provider<CallLoggingInterceptor> callLoggingInterceptorProvider;

  private final Provider<BusyHoursApiModule.BusyHoursApiEnvironment> apiEnvironmentProvider;

  public BusyHoursApiModule_ProvideOkHttpClientFactory(
      Provider<OkHttpClient.Builder> okHttpClientBuilderProvider,
      Provider<CallLoggingInterceptor> callLoggingInterceptorProvider,
      Provider<BusyHoursApiModule.BusyHoursApiEnvironment> apiEnvironmentProvider) {
    this.okHttpClientBuilderProvider = okHttpClientBuilderProvider;
    this.callLoggingInterceptorProvider = callLoggingInterceptorProvider;
    this.apiEnvironmentProvider = apiEnvironmentProvider;
  }

  @Override
  public OkHttpClient get() {
    // All three providers are queried on every call to this method, and any reuse comes from the
    // component's scoping, not from this factory.
    return provideOkHttpClient(okHttpClientBuilderProvider.get(), callLoggingInterceptorProvider.get(), apiEnvironmentProvider.get());
  }

  public static BusyHoursApiModule_ProvideOkHttpClientFactory create(
      Provider<OkHttpClient.Builder> okHttpClientBuilderProvider,
      Provider<CallLoggingInterceptor> callLoggingInterceptorProvider,
      Provider<BusyHoursApiModule.BusyHoursApiEnvironment> apiEnvironmentProvider) {
    return new BusyHoursApiModule_ProvideOkHttpClientFactory(okHttpClientBuilderProvider, callLoggingInterceptorProvider, apiEnvironmentProvider);
  }

  public static OkHttpClient provideOkHttpClient(OkHttpClient.Builder okHttpClientBuilder,
      CallLoggingInterceptor callLoggingInterceptor,
      BusyHoursApiModule.BusyHoursApiEnvironment apiEnvironment) {
    // A null client from the module raises an exception here instead of being handed on to
    // Retrofit.
    return Preconditions.checkNotNullFromProvides(BusyHoursApiModule.INSTANCE.provideOkHttpClient(okHttpClientBuilder, callLoggingInterceptor, apiEnvironment));
  }
}
