/*
 * Builds the customs OkHttpClient through CustomsModule. get collects a client builder, the
 * call-logging interceptor and the customs API environment from three providers and passes them to
 * the module method, and the result is checked for null before it is returned. The environment
 * type is the one produced by the environment factory in this package. The client type is what the
 * Retrofit factory takes as input.
 */
package com.zendeno.customs.network;

import com.zendeno.common.network.interceptor.CallLoggingInterceptor;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Records the BelongsTo qualifier used by this binding or its inputs, so Dagger keeps it apart
 * from unqualified OkHttpClient bindings of the same type.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.zendeno.dagger.BelongsTo")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CustomsModule_ProvideCustomsOkHttpClientFactory implements Factory<OkHttpClient> {
  // A builder is drawn from this provider on each get. Whether it is shared or new depends on that
  // binding, and what happens to it is left to CustomsModule.
  private final Provider<OkHttpClient.Builder> okHttpClientBuilderProvider;

  private final Provider<CallLoggingInterceptor> interceptorProvider;

  private final Provider<CustomsApiEnvironment> environmentProvider;

  public CustomsModule_ProvideCustomsOkHttpClientFactory(
      Provider<OkHttpClient.Builder> okHttpClientBuilderProvider,
      Provider<CallLoggingInterceptor> interceptorProvider,
      Provider<CustomsApiEnvironment> environmentProvider) {
    this.okHttpClientBuilderProvider = okHttpClientBuilderProvider;
    this.interceptorProvider = interceptorProvider;
    this.environmentProvider = environmentProvider;
  }

  @Override
  public OkHttpClient get() {
    // The three providers are called in parameter order: builder, then interceptor, then
    // environment. If one throws, the later providers are not asked.
    return provideCustomsOkHttpClient(okHttpClientBuilderProvider.get(), interceptorProvider.get(), environmentProvider.get());
  }

  public static CustomsModule_ProvideCustomsOkHttpClientFactory create(
      Provider<OkHttpClient.Builder> okHttpClientBuilderProvider,
      Provider<CallLoggingInterceptor> interceptorProvider,
      Provider<CustomsApiEnvironment> environmentProvider) {
    return new CustomsModule_ProvideCustomsOkHttpClientFactory(okHttpClientBuilderProvider, interceptorProvider, environmentProvider);
  }

  public static OkHttpClient provideCustomsOkHttpClient(OkHttpClient.Builder okHttpClientBuilder,
      CallLoggingInterceptor interceptor, CustomsApiEnvironment environment) {
    // A null from the module method becomes a NullPointerException here, so get never returns a
    // null client.
    return Preconditions.checkNotNullFromProvides(CustomsModule.INSTANCE.provideCustomsOkHttpClient(okHttpClientBuilder, interceptor, environment));
  }
}
