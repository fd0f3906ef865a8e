/*
 * Turns the module's client-building method into a Dagger factory for the qualified OkHttpClient.
 * get() resolves three providers and passes their values to the static provide method: the shared
 * builder, the call logging interceptor and the image environment. The provide method delegates to
 * the SydatixImageModule singleton and throws if it returns null. The factory holds only
 * providers, never a built client, so each get() asks the module for a new result.
 */
package com.zendeno.api;

import com.zendeno.common.network.interceptor.CallLoggingInterceptor;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Builds the Sydatix OkHttpClient from a shared builder, the call logging interceptor and the
 * Sydatix environment.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.zendeno.dagger.BelongsTo")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SydatixImageModule_ProvideSydatixOkHttpClientFactory implements Factory<OkHttpClient> {
  // The builder comes from a separate binding and is passed to the module untouched; what gets
  // added to it is decided entirely inside the module.
  private final Provider<OkHttpClient.Builder> builderProvider;

  private final Provider<CallLoggingInterceptor> interceptorProvider;

  private final Provider<SydatixImageApiEnvironment> environmentProvider;

  public SydatixImageModule_ProvideSydatixOkHttpClientFactory(
      Provider<OkHttpClient.Builder> builderProvider,
      Provider<CallLoggingInterceptor> interceptorProvider,
      Provider<SydatixImageApiEnvironment> environmentProvider) {
    this.builderProvider = builderProvider;
    this.interceptorProvider = interceptorProvider;
    this.environmentProvider = environmentProvider;
  }

  @Override
  public OkHttpClient get() {
    // Providers are resolved left to right before the module runs, so a failure in any one of them
    // surfaces here and no client is built.
    return provideSydatixOkHttpClient(builderProvider.get(), interceptorProvider.get(), environmentProvider.get());
  }

  public static SydatixImageModule_ProvideSydatixOkHttpClientFactory create(
      Provider<OkHttpClient.Builder> builderProvider,
      Provider<CallLoggingInterceptor> interceptorProvider,
      Provider<SydatixImageApiEnvironment> environmentProvider) {
    return new SydatixImageModule_ProvideSydatixOkHttpClientFactory(builderProvider, interceptorProvider, environmentProvider);
  }

  // The static form lets the component build the client without provider indirection. A null
  // result from the module becomes an exception instead of being returned.
  public static OkHttpClient provideSydatixOkHttpClient(OkHttpClient.Builder builder,
      CallLoggingInterceptor interceptor, SydatixImageApiEnvironment environment) {
    return Preconditions.checkNotNullFromProvides(SydatixImageModule.INSTANCE.provideSydatixOkHttpClient(builder, interceptor, environment));
  }
}
