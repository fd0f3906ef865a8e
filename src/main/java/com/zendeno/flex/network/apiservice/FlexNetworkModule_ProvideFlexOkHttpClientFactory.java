/*
 * Dagger factory for the Flex OkHttpClient. It holds providers for a client builder and three
 * interceptors: API, API auth and call logging. get() resolves all four and hands them to
 * FlexNetworkModule.INSTANCE.provideFlexOkHttpClient, which builds the client. The result is
 * rejected if null. The client carries the same BelongsTo qualifier metadata as the OkHttpClient
 * that the Retrofit factory in this package takes.
 */
package com.zendeno.flex.network.apiservice;

import com.zendeno.common.network.interceptor.CallLoggingInterceptor;
import com.zendeno.flex.network.interceptors.FlexApiAuthInterceptor;
import com.zendeno.flex.network.interceptors.FlexApiInterceptor;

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
    "KotlinInternalInJava"
})
public final class FlexNetworkModule_ProvideFlexOkHttpClientFactory implements Factory<OkHttpClient> {
  // A builder is injected rather than a finished client. How it is configured and built is decided
  // in FlexNetworkModule, not here.
  private final Provider<OkHttpClient.Builder> okHttpClientBuilderProvider;

  private final Provider<FlexApiInterceptor> apiInterceptorProvider;

  private final Provider<FlexApiAuthInterceptor> apiAuthInterceptorProvider;

  private final Provider<CallLoggingInterceptor> callLoggingInterceptorProvider;

  public FlexNetworkModule_ProvideFlexOkHttpClientFactory(
      Provider<OkHttpClient.Builder> okHttpClientBuilderProvider,
      Provider<FlexApiInterceptor> apiInterceptorProvider,
      Provider<FlexApiAuthInterceptor> apiAuthInterceptorProvider,
      Provider<CallLoggingInterceptor> callLoggingInterceptorProvider) {
    this.okHttpClientBuilderProvider = okHttpClientBuilderProvider;
    this.apiInterceptorProvider = apiInterceptorProvider;
    this.apiAuthInterceptorProvider = apiAuthInterceptorProvider;
    this.callLoggingInterceptorProvider = callLoggingInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Each get() call resolves the builder and interceptors fresh from their providers. The
    // arguments follow the module method's order: builder, API interceptor, auth interceptor, then
    // logging interceptor.
    return provideFlexOkHttpClient(okHttpClientBuilderProvider.get(), apiInterceptorProvider.get(), apiAuthInterceptorProvider.get(), callLoggingInterceptorProvider.get());
  }

  // create() only wraps the providers. No builder or interceptor is requested until get() runs.
  public static FlexNetworkModule_ProvideFlexOkHttpClientFactory create(
      Provider<OkHttpClient.Builder> okHttpClientBuilderProvider,
      Provider<FlexApiInterceptor> apiInterceptorProvider,
      Provider<FlexApiAuthInterceptor> apiAuthInterceptorProvider,
      Provider<CallLoggingInterceptor> callLoggingInterceptorProvider) {
    return new FlexNetworkModule_ProvideFlexOkHttpClientFactory(okHttpClientBuilderProvider, apiInterceptorProvider, apiAuthInterceptorProvider, callLoggingInterceptorProvider);
  }

  public static OkHttpClient provideFlexOkHttpClient(
      OkHttpClient.Builder okHttpClientBuilder, FlexApiInterceptor apiInterceptor,
      FlexApiAuthInterceptor apiAuthInterceptor, CallLoggingInterceptor callLoggingInterceptor) {
    // A null client from the module makes checkNotNullFromProvides throw. Retrofit therefore never
    // receives a null client through this factory.
    return Preconditions.checkNotNullFromProvides(FlexNetworkModule.INSTANCE.provideFlexOkHttpClient(okHttpClientBuilder, apiInterceptor, apiAuthInterceptor, callLoggingInterceptor));
  }
}
