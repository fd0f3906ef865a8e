/*
 * Supplies the delta OkHttpClient for the distribution point API. It hands a client builder, the
 * API environment and a call logging interceptor to provideDistributionPointDeltaOkHttpClient on
 * the DistributionPointModule object. Its inputs and output type match those of the main client
 * factory in this package. A Named qualifier is therefore what keeps the two clients apart when a
 * Retrofit factory asks for an OkHttpClient.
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
public final class DistributionPointModule_ProvideDistributionPointDeltaOkHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<OkHttpClient.Builder> builderProvider;

  private final Provider<DistributionPointApiEnvironment> environmentProvider;

  private final Provider<CallLoggingInterceptor> interceptorProvider;

  public DistributionPointModule_ProvideDistributionPointDeltaOkHttpClientFactory(
      Provider<OkHttpClient.Builder> builderProvider,
      Provider<DistributionPointApiEnvironment> environmentProvider,
      Provider<CallLoggingInterceptor> interceptorProvider) {
    this.builderProvider = builderProvider;
    this.environmentProvider = environmentProvider;
    this.interceptorProvider = interceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Each call asks the builder, environment and interceptor Providers again and yields a new
    // client; no client is kept by this class.
    return provideDistributionPointDeltaOkHttpClient(builderProvider.get(), environmentProvider.get(), interceptorProvider.get());
  }

  public static DistributionPointModule_ProvideDistributionPointDeltaOkHttpClientFactory create(
      Provider<OkHttpClient.Builder> builderProvider,
      Provider<DistributionPointApiEnvironment> environmentProvider,
      Provider<CallLoggingInterceptor> interceptorProvider) {
    return new DistributionPointModule_ProvideDistributionPointDeltaOkHttpClientFactory(builderProvider, environmentProvider, interceptorProvider);
  }

  public static OkHttpClient provideDistributionPointDeltaOkHttpClient(OkHttpClient.Builder builder,
      DistributionPointApiEnvironment environment, CallLoggingInterceptor interceptor) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a null client fails here rather than later inside Retrofit.
    return Preconditions.checkNotNullFromProvides(DistributionPointModule.INSTANCE.provideDistributionPointDeltaOkHttpClient(builder, environment, interceptor));
  }
}
