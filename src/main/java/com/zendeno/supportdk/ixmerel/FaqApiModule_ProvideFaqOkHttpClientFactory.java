/*
 * Provides the OkHttpClient for the FAQ API. On get(), the factory takes an OkHttpClient.Builder
 * and a CallLoggingInterceptor from their providers and passes them to
 * FaqApiModule.INSTANCE.provideFaqOkHttpClient, which holds the actual building logic. The static
 * provideFaqOkHttpClient lets the same call be made without providers.
 */
package com.zendeno.supportdk.ixmerel;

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
public final class FaqApiModule_ProvideFaqOkHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<OkHttpClient.Builder> clientBuilderProvider;

  private final Provider<CallLoggingInterceptor> interceptorProvider;

  public FaqApiModule_ProvideFaqOkHttpClientFactory(
      Provider<OkHttpClient.Builder> clientBuilderProvider,
      Provider<CallLoggingInterceptor> interceptorProvider) {
    this.clientBuilderProvider = clientBuilderProvider;
    this.interceptorProvider = interceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Both providers are read on every call, so each get() produces a separate client. Any sharing
    // comes from scoping outside this class.
    return provideFaqOkHttpClient(clientBuilderProvider.get(), interceptorProvider.get());
  }

  public static FaqApiModule_ProvideFaqOkHttpClientFactory create(
      Provider<OkHttpClient.Builder> clientBuilderProvider,
      Provider<CallLoggingInterceptor> interceptorProvider) {
    return new FaqApiModule_ProvideFaqOkHttpClientFactory(clientBuilderProvider, interceptorProvider);
  }

  public static OkHttpClient provideFaqOkHttpClient(OkHttpClient.Builder clientBuilder,
      CallLoggingInterceptor interceptor) {
    // A null from the module method raises a NullPointerException here, at injection time, instead
    // of surfacing later at the first network call.
    return Preconditions.checkNotNullFromProvides(FaqApiModule.INSTANCE.provideFaqOkHttpClient(clientBuilder, interceptor));
  }
}
