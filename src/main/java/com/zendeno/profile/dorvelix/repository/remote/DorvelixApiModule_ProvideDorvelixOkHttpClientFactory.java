/*
 * Produces the OkHttpClient binding for the Dorvelix API by delegating to
 * DorvelixApiModule.provideDorvelixOkHttpClient. That method receives a client builder, the API
 * environment, a call-logging interceptor, an IAM access-token interceptor, an accept-language
 * interceptor and an IAM authenticator. get() resolves all six providers and passes them to the
 * static provide method, which calls the module's shared INSTANCE and rejects a null result. How
 * these pieces are applied to the builder is decided inside the module method.
 */
package com.zendeno.profile.dorvelix.repository.remote;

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
 * Records BelongsTo as the qualifier this binding uses. With no scope recorded, each get() builds
 * a new client unless the component caches the result.
 */
@ScopeMetadata
@QualifierMetadata("com.zendeno.dagger.BelongsTo")
@DaggerGenerated
public final class DorvelixApiModule_ProvideDorvelixOkHttpClientFactory implements Factory<OkHttpClient> {
  /**
   * The builder comes from a provider, so whether each client starts from a fresh or a shared
   * builder depends on that provider's binding.
   */
  private final Provider<OkHttpClient.Builder> okHttpClientBuilderProvider;

  private final Provider<DorvelixApiEnvironment> environmentProvider;

  private final Provider<CallLoggingInterceptor> callLoggingInterceptorProvider;

  private final Provider<IamAccessTokenInterceptor> accessTokenInterceptorProvider;

  private final Provider<AcceptLanguageInterceptor> acceptLanguageInterceptorProvider;

  private final Provider<IamAuthenticator> authenticatorProvider;

  public DorvelixApiModule_ProvideDorvelixOkHttpClientFactory(
      Provider<OkHttpClient.Builder> okHttpClientBuilderProvider,
      Provider<DorvelixApiEnvironment> environmentProvider,
      Provider<CallLoggingInterceptor> callLoggingInterceptorProvider,
      Provider<IamAccessTokenInterceptor> accessTokenInterceptorProvider,
      Provider<AcceptLanguageInterceptor> acceptLanguageInterceptorProvider,
      Provider<IamAuthenticator> authenticatorProvider) {
    this.okHttpClientBuilderProvider = okHttpClientBuilderProvider;
    this.environmentProvider = environmentProvider;
    this.callLoggingInterceptorProvider = callLoggingInterceptorProvider;
    this.accessTokenInterceptorProvider = accessTokenInterceptorProvider;
    this.acceptLanguageInterceptorProvider = acceptLanguageInterceptorProvider;
    this.authenticatorProvider = authenticatorProvider;
  }

  @Override
  public OkHttpClient get() {
    // All six dependencies are resolved in argument order on every call before the module method
    // runs, so a failing provider stops any client from being built.
    return provideDorvelixOkHttpClient(okHttpClientBuilderProvider.get(), environmentProvider.get(), callLoggingInterceptorProvider.get(), accessTokenInterceptorProvider.get(), acceptLanguageInterceptorProvider.get(), authenticatorProvider.get());
  }

  public static DorvelixApiModule_ProvideDorvelixOkHttpClientFactory create(
      Provider<OkHttpClient.Builder> okHttpClientBuilderProvider,
      Provider<DorvelixApiEnvironment> environmentProvider,
      Provider<CallLoggingInterceptor> callLoggingInterceptorProvider,
      Provider<IamAccessTokenInterceptor> accessTokenInterceptorProvider,
      Provider<AcceptLanguageInterceptor> acceptLanguageInterceptorProvider,
      Provider<IamAuthenticator> authenticatorProvider) {
    return new DorvelixApiModule_ProvideDorvelixOkHttpClientFactory(okHttpClientBuilderProvider, environmentProvider, callLoggingInterceptorProvider, accessTokenInterceptorProvider, acceptLanguageInterceptorProvider, authenticatorProvider);
  }

  public static OkHttpClient provideDorvelixOkHttpClient(OkHttpClient.Builder okHttpClientBuilder,
      DorvelixApiEnvironment environment, CallLoggingInterceptor callLoggingInterceptor,
      IamAccessTokenInterceptor accessTokenInterceptor,
      AcceptLanguageInterceptor acceptLanguageInterceptor, IamAuthenticator authenticator) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so
    // callers never receive a null client.
    return Preconditions.checkNotNullFromProvides(DorvelixApiModule.INSTANCE.provideDorvelixOkHttpClient(okHttpClientBuilder, environment, callLoggingInterceptor, accessTokenInterceptor, acceptLanguageInterceptor, authenticator));
  }
}
