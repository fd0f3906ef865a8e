/*
 * Builds the live tracking OkHttpClient by handing five dependencies to
 * LiveTrackingApiModule.provideOkHttpClient: a client builder, the IAM access token interceptor,
 * the IAM authenticator, a call logging interceptor and the environment. The environment comes
 * from the environment factory in this package, and the finished client is what the Retrofit
 * factory receives. The BelongsTo qualifier in the metadata lets this client be requested
 * separately from an unqualified OkHttpClient.
 */
package com.zendeno.livetracking.api;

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

@DaggerGenerated
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.zendeno.dagger.BelongsTo")
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LiveTrackingApiModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<OkHttpClient.Builder> builderProvider;

  private final Provider<IamAccessTokenInterceptor> interceptorProvider;

  private final Provider<IamAuthenticator> authenticatorProvider;

  private final Provider<CallLoggingInterceptor> callLoggingInterceptorProvider;

  private final Provider<LiveTrackingApiEnvironment> environmentProvider;

  // Only stores the providers; nothing is resolved until get() runs, so building the factory does
  // not build any dependency.
  public LiveTrackingApiModule_ProvideOkHttpClientFactory(
      Provider<OkHttpClient.Builder> builderProvider,
      Provider<IamAccessTokenInterceptor> interceptorProvider,
      Provider<IamAuthenticator> authenticatorProvider,
      Provider<CallLoggingInterceptor> callLoggingInterceptorProvider,
      Provider<LiveTrackingApiEnvironment> environmentProvider) {
    this.builderProvider = builderProvider;
    this.interceptorProvider = interceptorProvider;
    this.authenticatorProvider = authenticatorProvider;
    this.callLoggingInterceptorProvider = callLoggingInterceptorProvider;
    this.environmentProvider = environmentProvider;
  }

  @Override
  public OkHttpClient get() {
    // All five providers are resolved in parameter order on every call, and each call produces a
    // new client unless the component caches the result.
    return provideOkHttpClient(builderProvider.get(), interceptorProvider.get(), authenticatorProvider.get(), callLoggingInterceptorProvider.get(), environmentProvider.get());
  }

  public static LiveTrackingApiModule_ProvideOkHttpClientFactory create(
      Provider<OkHttpClient.Builder> builderProvider,
      Provider<IamAccessTokenInterceptor> interceptorProvider,
      Provider<IamAuthenticator> authenticatorProvider,
      Provider<CallLoggingInterceptor> callLoggingInterceptorProvider,
      Provider<LiveTrackingApiEnvironment> environmentProvider) {
    return new LiveTrackingApiModule_ProvideOkHttpClientFactory(builderProvider, interceptorProvider, authenticatorProvider, callLoggingInterceptorProvider, environmentProvider);
  }

  // Static entry point for the component to use with values it has already resolved, bypassing the
  // providers.
  public static OkHttpClient provideOkHttpClient(OkHttpClient.Builder builder,
      IamAccessTokenInterceptor interceptor, IamAuthenticator authenticator,
      CallLoggingInterceptor callLoggingInterceptor, LiveTrackingApiEnvironment environment) {
    // A null client from the module makes checkNotNullFromProvides throw a NullPointerException
    // here.
    return Preconditions.checkNotNullFromProvides(LiveTrackingApiModule.INSTANCE.provideOkHttpClient(builder, interceptor, authenticator, callLoggingInterceptor, environment));
  }
}
