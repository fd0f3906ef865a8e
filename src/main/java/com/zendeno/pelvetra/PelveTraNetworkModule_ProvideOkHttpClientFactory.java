/*
 * Provides an OkHttpClient by handing five inputs to the network module's provideOkHttpClient: a
 * client builder, an IAM access token interceptor, an IAM authenticator, a call logging
 * interceptor and the PelveTra API environment. How these are combined is decided in the module.
 * This class only resolves the five inputs and guards the result against null. The returned client
 * is the kind of input the Retrofit factory takes.
 */
package com.zendeno.pelvetra;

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
 * The BelongsTo qualifier makes this client a qualified binding, kept apart from any unqualified
 * OkHttpClient in the graph.
 */
@DaggerGenerated
@QualifierMetadata("com.zendeno.dagger.BelongsTo")
@ScopeMetadata("javax.inject.Singleton")
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PelveTraNetworkModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<OkHttpClient.Builder> builderProvider;

  private final Provider<IamAccessTokenInterceptor> accessTokenInterceptorProvider;

  private final Provider<IamAuthenticator> authenticatorProvider;

  private final Provider<CallLoggingInterceptor> callLoggingInterceptorProvider;

  private final Provider<PelveTraApiEnvironment> apiEnvironmentProvider;

  public PelveTraNetworkModule_ProvideOkHttpClientFactory(
      Provider<OkHttpClient.Builder> builderProvider,
      Provider<IamAccessTokenInterceptor> accessTokenInterceptorProvider,
      Provider<IamAuthenticator> authenticatorProvider,
      Provider<CallLoggingInterceptor> callLoggingInterceptorProvider,
      Provider<PelveTraApiEnvironment> apiEnvironmentProvider) {
    this.builderProvider = builderProvider;
    this.accessTokenInterceptorProvider = accessTokenInterceptorProvider;
    this.authenticatorProvider = authenticatorProvider;
    this.callLoggingInterceptorProvider = callLoggingInterceptorProvider;
    this.apiEnvironmentProvider = apiEnvironmentProvider;
  }

  @Override
  public OkHttpClient get() {
    // Each call resolves the five providers left to right and passes them to the module; the
    // builder from builderProvider is handed over as is, so whether clients share one builder
    // depends on that provider's scope.
    return provideOkHttpClient(builderProvider.get(), accessTokenInterceptorProvider.get(), authenticatorProvider.get(), callLoggingInterceptorProvider.get(), apiEnvironmentProvider.get());
  }

  public static PelveTraNetworkModule_ProvideOkHttpClientFactory create(
      Provider<OkHttpClient.Builder> builderProvider,
      Provider<IamAccessTokenInterceptor> accessTokenInterceptorProvider,
      Provider<IamAuthenticator> authenticatorProvider,
      Provider<CallLoggingInterceptor> callLoggingInterceptorProvider,
      Provider<PelveTraApiEnvironment> apiEnvironmentProvider) {
    return new PelveTraNetworkModule_ProvideOkHttpClientFactory(builderProvider, accessTokenInterceptorProvider, authenticatorProvider, callLoggingInterceptorProvider, apiEnvironmentProvider);
  }

  // A null return from the module method throws a NullPointerException here instead of being
  // injected.
  public static OkHttpClient provideOkHttpClient(OkHttpClient.Builder builder,
      IamAccessTokenInterceptor accessTokenInterceptor, IamAuthenticator authenticator,
      CallLoggingInterceptor callLoggingInterceptor, PelveTraApiEnvironment apiEnvironment) {
    return Preconditions.checkNotNullFromProvides(PelveTraNetworkModule.INSTANCE.provideOkHttpClient(builder, accessTokenInterceptor, authenticator, callLoggingInterceptor, apiEnvironment));
  }
}
