/*
 * Dagger factory that produces the OkHttpClient for the SybeTra API. get() takes three inputs from
 * providers: a client builder, a call-logging interceptor and the SybeTraApiEnvironment. It passes
 * them to SybeTraModule.INSTANCE.provideSybeTraOkHttpClient, so the module alone decides how the
 * builder is configured. No token interceptor or authenticator is passed in, so this client
 * receives neither from this factory.
 */
package com.zendeno.sybetra.api;

import com.zendeno.common.network.interceptor.CallLoggingInterceptor;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * The recorded BelongsTo qualifier lets this OkHttpClient binding coexist with other OkHttpClient
 * bindings in one graph.
 */
@QualifierMetadata("com.zendeno.dagger.BelongsTo")
@ScopeMetadata("javax.inject.Singleton")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SybeTraModule_ProvideSybeTraOkHttpClientFactory implements Factory<OkHttpClient> {
  // The builder is whatever its binding returns, and the module method configures it directly.
  private final Provider<OkHttpClient.Builder> builderProvider;

  private final Provider<CallLoggingInterceptor> callLoggingInterceptorProvider;

  private final Provider<SybeTraApiEnvironment> environmentProvider;

  public SybeTraModule_ProvideSybeTraOkHttpClientFactory(
      Provider<OkHttpClient.Builder> builderProvider,
      Provider<CallLoggingInterceptor> callLoggingInterceptorProvider,
      Provider<SybeTraApiEnvironment> environmentProvider) {
    this.builderProvider = builderProvider;
    this.callLoggingInterceptorProvider = callLoggingInterceptorProvider;
    this.environmentProvider = environmentProvider;
  }

  @Override
  public OkHttpClient get() {
    // Resolves the builder, then the logging interceptor, then the environment. Nothing is cached,
    // so each call yields a client built from fresh provider results.
    return provideSybeTraOkHttpClient(builderProvider.get(), callLoggingInterceptorProvider.get(), environmentProvider.get());
  }

  public static SybeTraModule_ProvideSybeTraOkHttpClientFactory create(
      Provider<OkHttpClient.Builder> builderProvider,
      Provider<CallLoggingInterceptor> callLoggingInterceptorProvider,
      Provider<SybeTraApiEnvironment> environmentProvider) {
    return new SybeTraModule_ProvideSybeTraOkHttpClientFactory(builderProvider, callLoggingInterceptorProvider, environmentProvider);
  }

  public static OkHttpClient provideSybeTraOkHttpClient(OkHttpClient.Builder builder,
      CallLoggingInterceptor callLoggingInterceptor,
      SybeTraApiEnvironment environment) {
    // A null client from the module is rejected here by checkNotNullFromProvides, which throws
    // instead of letting null be injected.
    return Preconditions.checkNotNullFromProvides(SybeTraModule.INSTANCE.provideSybeTraOkHttpClient(builder, callLoggingInterceptor, environment));
  }
}
