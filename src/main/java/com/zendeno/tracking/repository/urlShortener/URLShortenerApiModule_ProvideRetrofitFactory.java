/*
 * Builds the Retrofit instance for the URL-shortener API from five provided dependencies and hands
 * them to URLShortenerApiModule.provideRetrofit. It follows the BFF Retrofit factory but takes no
 * header interceptor. Only the client builder, environment, access-token interceptor,
 * authenticator and call-logging interceptor are passed on.
 */
package com.zendeno.tracking.repository.urlShortener;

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

import retrofit2.Retrofit;

/**
 * Records Singleton scope and the BelongsTo qualifier; the same qualifier name appears on the BFF
 * Retrofit factory.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.zendeno.dagger.BelongsTo")
@DaggerGenerated
public final class URLShortenerApiModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final Provider<OkHttpClient.Builder> builderProvider;

  /**
   * The environment comes from the URL-shortener environment binding, whose value has already been
   * null-checked there.
   */
  private final Provider<URLShortenerAPIEnvironment> environmentProvider;

  private final Provider<IamAccessTokenInterceptor> accessTokenInterceptorProvider;

  private final Provider<IamAuthenticator> authenticatorProvider;

  private final Provider<CallLoggingInterceptor> callLoggingInterceptorProvider;

  public URLShortenerApiModule_ProvideRetrofitFactory(
      Provider<OkHttpClient.Builder> builderProvider,
      Provider<URLShortenerAPIEnvironment> environmentProvider,
      Provider<IamAccessTokenInterceptor> accessTokenInterceptorProvider,
      Provider<IamAuthenticator> authenticatorProvider,
      Provider<CallLoggingInterceptor> callLoggingInterceptorProvider) {
    this.builderProvider = builderProvider;
    this.environmentProvider = environmentProvider;
    this.accessTokenInterceptorProvider = accessTokenInterceptorProvider;
    this.authenticatorProvider = authenticatorProvider;
    this.callLoggingInterceptorProvider = callLoggingInterceptorProvider;
  }

  @Override
  public Retrofit get() {
    // Five providers are resolved on each call, in the order of provideRetrofit's parameters, and
    // a new Retrofit is built each time.
    return provideRetrofit(builderProvider.get(), environmentProvider.get(), accessTokenInterceptorProvider.get(), authenticatorProvider.get(), callLoggingInterceptorProvider.get());
  }

  public static URLShortenerApiModule_ProvideRetrofitFactory create(
      Provider<OkHttpClient.Builder> builderProvider,
      Provider<URLShortenerAPIEnvironment> environmentProvider,
      Provider<IamAccessTokenInterceptor> accessTokenInterceptorProvider,
      Provider<IamAuthenticator> authenticatorProvider,
      Provider<CallLoggingInterceptor> callLoggingInterceptorProvider) {
    return new URLShortenerApiModule_ProvideRetrofitFactory(builderProvider, environmentProvider, accessTokenInterceptorProvider, authenticatorProvider, callLoggingInterceptorProvider);
  }

  public static Retrofit provideRetrofit(OkHttpClient.Builder builder,
      URLShortenerAPIEnvironment environment, IamAccessTokenInterceptor accessTokenInterceptor,
      IamAuthenticator authenticator, CallLoggingInterceptor callLoggingInterceptor) {
    // A null from the module makes checkNotNullFromProvides throw rather than hand a null Retrofit
    // to URLShortenerApiService.
    return Preconditions.checkNotNullFromProvides(URLShortenerApiModule.INSTANCE.provideRetrofit(builder, environment, accessTokenInterceptor, authenticator, callLoggingInterceptor));
  }
}
