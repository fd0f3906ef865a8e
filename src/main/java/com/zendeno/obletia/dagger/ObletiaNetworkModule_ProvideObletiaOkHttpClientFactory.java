/*
 * Assembles the Obletia OkHttpClient for the graph. get() resolves all five providers (builder,
 * access-token interceptor, authenticator, logging interceptor, environment) and passes the
 * results to the static provideObletiaOkHttpClient. That method delegates to
 * ObletiaNetworkModule.INSTANCE and rejects a null result. create() and the static method let a
 * component wire the factory or call the module without holding an instance.
 */
package com.zendeno.obletia.dagger;

import com.zendeno.common.network.interceptor.CallLoggingInterceptor;
import com.zendeno.iam.api.IamAccessTokenInterceptor;
import com.zendeno.net.IamAuthenticator;
import com.zendeno.obletia.network.ObletiaApiEnvironment;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Builds the OkHttpClient used for the Obletia API, qualified by BelongsTo so it does not clash with
 * other OkHttpClient bindings in the graph.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.zendeno.dagger.BelongsTo")
@DaggerGenerated
public final class ObletiaNetworkModule_ProvideObletiaOkHttpClientFactory implements Factory<OkHttpClient> {
  /**
   * Supplies the OkHttpClient.Builder that the module configures; whether that builder is shared
   * or fresh depends on the binding behind this provider, not on this factory.
   */
  private final Provider<OkHttpClient.Builder> builderProvider;

  private final Provider<IamAccessTokenInterceptor> interceptorProvider;

  private final Provider<IamAuthenticator> authenticatorProvider;

  private final Provider<CallLoggingInterceptor> loggingInterceptorProvider;

  private final Provider<ObletiaApiEnvironment> environmentProvider;

  public ObletiaNetworkModule_ProvideObletiaOkHttpClientFactory(
      Provider<OkHttpClient.Builder> builderProvider,
      Provider<IamAccessTokenInterceptor> interceptorProvider,
      Provider<IamAuthenticator> authenticatorProvider,
      Provider<CallLoggingInterceptor> loggingInterceptorProvider,
      Provider<ObletiaApiEnvironment> environmentProvider) {
    this.builderProvider = builderProvider;
    this.interceptorProvider = interceptorProvider;
    this.authenticatorProvider = authenticatorProvider;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
    this.environmentProvider = environmentProvider;
  }

  @Override
  public OkHttpClient get() {
    // Providers are resolved left to right on every call, so one that throws stops the build
    // before later ones are asked. No client is kept here, and repeated get() calls return
    // whatever the module builds each time.
    return provideObletiaOkHttpClient(builderProvider.get(), interceptorProvider.get(), authenticatorProvider.get(), loggingInterceptorProvider.get(), environmentProvider.get());
  }

  /**
   * Parameter order matches both the constructor and get(); a change here must be mirrored in
   * both, and in the module method the static provide call forwards to.
   */
  public static ObletiaNetworkModule_ProvideObletiaOkHttpClientFactory create(
      Provider<OkHttpClient.Builder> builderProvider,
      Provider<IamAccessTokenInterceptor> interceptorProvider,
      Provider<IamAuthenticator> authenticatorProvider,
      Provider<CallLoggingInterceptor> loggingInterceptorProvider,
      Provider<ObletiaApiEnvironment> environmentProvider) {
    return new ObletiaNetworkModule_ProvideObletiaOkHttpClientFactory(builderProvider, interceptorProvider, authenticatorProvider, loggingInterceptorProvider, environmentProvider);
  }

  /**
   * Combines a shared builder with the IAM access-token interceptor, the IAM authenticator, call
   * logging and the environment. The order and placement of interceptors are decided in
   * ObletiaNetworkModule, not in this factory.
   */
  public static OkHttpClient provideObletiaOkHttpClient(OkHttpClient.Builder builder,
      IamAccessTokenInterceptor accessTokenInterceptor, IamAuthenticator authenticator,
      CallLoggingInterceptor loggingInterceptor, ObletiaApiEnvironment environment) {
    // A null client from the module becomes a NullPointerException here instead of being returned
    // to the caller.
    return Preconditions.checkNotNullFromProvides(ObletiaNetworkModule.INSTANCE.provideObletiaOkHttpClient(builder, accessTokenInterceptor, authenticator, loggingInterceptor, environment));
  }
}
