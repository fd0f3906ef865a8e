/*
 * Supplies the main OkHttpClient for the distribution point API. It passes a client builder, the
 * API environment and a call logging interceptor to provideDistributionPointOkHttpClient on the
 * DistributionPointModule object. It mirrors the delta client factory input for input, and both
 * return OkHttpClient. A Named qualifier is what lets the main and delta Retrofit factories each
 * receive their own client.
 */
package com.zendeno.location.api;

import com.zendeno.common.network.interceptor.CallLoggingInterceptor;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class DistributionPointModule_ProvideDistributionPointOkHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<OkHttpClient.Builder> builderProvider;

  private final Provider<DistributionPointApiEnvironment> environmentProvider;

  private final Provider<CallLoggingInterceptor> interceptorProvider;

  public DistributionPointModule_ProvideDistributionPointOkHttpClientFactory(
      Provider<OkHttpClient.Builder> builderProvider,
      Provider<DistributionPointApiEnvironment> environmentProvider,
      Provider<CallLoggingInterceptor> interceptorProvider) {
    this.builderProvider = builderProvider;
    this.environmentProvider = environmentProvider;
    this.interceptorProvider = interceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Each get() pulls a builder, an environment and an interceptor afresh and produces a new
    // client; this class keeps no client.
    return provideDistributionPointOkHttpClient(builderProvider.get(), environmentProvider.get(), interceptorProvider.get());
  }

  public static DistributionPointModule_ProvideDistributionPointOkHttpClientFactory create(
      Provider<OkHttpClient.Builder> builderProvider,
      Provider<DistributionPointApiEnvironment> environmentProvider,
      Provider<CallLoggingInterceptor> interceptorProvider) {
    return new DistributionPointModule_ProvideDistributionPointOkHttpClientFactory(builderProvider, environmentProvider, interceptorProvider);
  }

  public static OkHttpClient provideDistributionPointOkHttpClient(OkHttpClient.Builder builder,
      DistributionPointApiEnvironment environment, CallLoggingInterceptor interceptor) {
    // The module method must not return null, because checkNotNullFromProvides throws a
    // NullPointerException if it does.
    return Preconditions.checkNotNullFromProvides(DistributionPointModule.INSTANCE.provideDistributionPointOkHttpClient(builder, environment, interceptor));
  }
}
