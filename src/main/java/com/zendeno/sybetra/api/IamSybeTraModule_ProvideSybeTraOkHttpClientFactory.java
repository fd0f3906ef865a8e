/*
 * Dagger factory that produces the OkHttpClient for the IamSybeTra API. get() resolves five
 * providers: a client builder, an access-token interceptor, an authenticator, a call-logging
 * interceptor and the API environment. It passes them to
 * IamSybeTraModule.INSTANCE.provideSybeTraOkHttpClient. The module decides how these pieces are
 * attached to the builder and what the resulting client looks like, while this class only gathers
 * the dependencies and checks the result.
 */
package com.zendeno.sybetra.api;

import com.zendeno.common.network.interceptor.CallLoggingInterceptor;
import com.zendeno.iam.api.IamAccessTokenInterceptor;
import com.zendeno.net.IamAuthenticator;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * The BelongsTo qualifier is recorded in the metadata. Qualifiers are how Dagger keeps several
 * OkHttpClient bindings apart in one graph.
 */
@QualifierMetadata("com.zendeno.dagger.BelongsTo")
@ScopeMetadata("javax.inject.Singleton")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class IamSybeTraModule_ProvideSybeTraOkHttpClientFactory implements Factory<OkHttpClient> {
  // The builder comes from its own binding, and the module method receives it as is. Whether the
  // builder is shared with other clients depends on that binding.
  private final Provider<OkHttpClient.Builder> builderProvider;

  // The token interceptor and authenticator are resolved as separate objects and passed separately
  // to the module method.
  private final Provider<IamAccessTokenInterceptor> accessTokenInterceptorProvider;

  private final Provider<IamAuthenticator> authenticatorProvider;

  private final Provider<CallLoggingInterceptor> callLoggingInterceptorProvider;

  // The same environment type also feeds the Retrofit factory, so the client and Retrofit can be
  // configured from one environment binding.
  private final Provider<IamSybeTraApiEnvironment> environmentProvider;

  public IamSybeTraModule_ProvideSybeTraOkHttpClientFactory(
      Provider<OkHttpClient.Builder> builderProvider,
      Provider<IamAccessTokenInterceptor> accessTokenInterceptorProvider,
      Provider<IamAuthenticator> authenticatorProvider,
      Provider<CallLoggingInterceptor> callLoggingInterceptorProvider,
      Provider<IamSybeTraApiEnvironment> environmentProvider) {
    this.builderProvider = builderProvider;
    this.accessTokenInterceptorProvider = accessTokenInterceptorProvider;
    this.authenticatorProvider = authenticatorProvider;
    this.callLoggingInterceptorProvider = callLoggingInterceptorProvider;
    this.environmentProvider = environmentProvider;
  }

  @Override
  public OkHttpClient get() {
    // Providers are resolved in this fixed order: builder, token interceptor, authenticator,
    // logging interceptor, environment. No value is cached here, so each call builds a client from
    // fresh provider results.
    return provideSybeTraOkHttpClient(builderProvider.get(), accessTokenInterceptorProvider.get(), authenticatorProvider.get(), callLoggingInterceptorProvider.get(), environmentProvider.get());
  }

  public static IamSybeTraModule_ProvideSybeTraOkHttpClientFactory create(
      Provider<OkHttpClient.Builder> builderProvider,
      Provider<IamAccessTokenInterceptor> accessTokenInterceptorProvider,
      Provider<IamAuthenticator> authenticatorProvider,
      Provider<CallLoggingInterceptor> callLoggingInterceptorProvider,
      Provider<IamSybeTraApiEnvironment> environmentProvider) {
    return new IamSybeTraModule_ProvideSybeTraOkHttpClientFactory(builderProvider, accessTokenInterceptorProvider, authenticatorProvider, callLoggingInterceptorProvider, environmentProvider);
  }

  public static OkHttpClient provideSybeTraOkHttpClient(OkHttpClient.Builder builder,
      IamAccessTokenInterceptor accessTokenInterceptor, IamAuthenticator authenticator,
      CallLoggingInterceptor callLoggingInterceptor,
      IamSybeTraApiEnvironment environment) {
    // The module's result passes through checkNotNullFromProvides. A null client raises an
    // exception here instead of being injected.
    return Preconditions.checkNotNullFromProvides(IamSybeTraModule.INSTANCE.provideSybeTraOkHttpClient(builder, accessTokenInterceptor, authenticator, callLoggingInterceptor, environment));
  }
}
