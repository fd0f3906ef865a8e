/*
 * Supplies a Retrofit instance by handing six inputs to IamNetworkModule.INSTANCE.provideRetrofit:
 * an OkHttpClient.Builder, the auth redirect interceptor, the session cookie jar, a call logging
 * interceptor, a header interceptor and the API environment. get() pulls one value from each
 * Provider in that order, create() only stores the Providers, and the static provideRetrofit() is
 * the direct path that takes ready values. How these inputs are combined into a client, including
 * the order in which the interceptors run, is decided in the module method and not in this class.
 */
package com.zendeno.iam.api;

import com.zendeno.common.interceptor.PnAppApiHeaderInterceptor;
import com.zendeno.common.network.interceptor.CallLoggingInterceptor;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.zendeno.dagger.BelongsTo")
@DaggerGenerated
public final class IamNetworkModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  /**
   * The Provider yields a builder rather than a finished client, so the module method receives
   * something it can still configure before the Retrofit is made.
   */
  private final Provider<OkHttpClient.Builder> clientBuilderProvider;

  private final Provider<IamAuthRedirectInterceptor> authRedirectInterceptorProvider;

  private final Provider<IamSessionCookieJar> cookieJarProvider;

  private final Provider<CallLoggingInterceptor> callLoggingInterceptorProvider;

  private final Provider<PnAppApiHeaderInterceptor> headerInterceptorProvider;

  private final Provider<IamApiEnvironment> environmentProvider;

  public IamNetworkModule_ProvideRetrofitFactory(
      Provider<OkHttpClient.Builder> clientBuilderProvider,
      Provider<IamAuthRedirectInterceptor> authRedirectInterceptorProvider,
      Provider<IamSessionCookieJar> cookieJarProvider,
      Provider<CallLoggingInterceptor> callLoggingInterceptorProvider,
      Provider<PnAppApiHeaderInterceptor> headerInterceptorProvider,
      Provider<IamApiEnvironment> environmentProvider) {
    this.clientBuilderProvider = clientBuilderProvider;
    this.authRedirectInterceptorProvider = authRedirectInterceptorProvider;
    this.cookieJarProvider = cookieJarProvider;
    this.callLoggingInterceptorProvider = callLoggingInterceptorProvider;
    this.headerInterceptorProvider = headerInterceptorProvider;
    this.environmentProvider = environmentProvider;
  }

  /**
   * Each call asks all six Providers again and runs the module method again, so no Retrofit is
   * cached in this factory; if one Provider throws, the later ones are not asked.
   */
  @Override
  public Retrofit get() {
    return provideRetrofit(clientBuilderProvider.get(), authRedirectInterceptorProvider.get(), cookieJarProvider.get(), callLoggingInterceptorProvider.get(), headerInterceptorProvider.get(), environmentProvider.get());
  }

  public static IamNetworkModule_ProvideRetrofitFactory create(
      Provider<OkHttpClient.Builder> clientBuilderProvider,
      Provider<IamAuthRedirectInterceptor> authRedirectInterceptorProvider,
      Provider<IamSessionCookieJar> cookieJarProvider,
      Provider<CallLoggingInterceptor> callLoggingInterceptorProvider,
      Provider<PnAppApiHeaderInterceptor> headerInterceptorProvider,
      Provider<IamApiEnvironment> environmentProvider) {
    return new IamNetworkModule_ProvideRetrofitFactory(clientBuilderProvider, authRedirectInterceptorProvider, cookieJarProvider, callLoggingInterceptorProvider, headerInterceptorProvider, environmentProvider);
  }

  public static Retrofit provideRetrofit(OkHttpClient.Builder clientBuilder,
      IamAuthRedirectInterceptor authRedirectInterceptor, IamSessionCookieJar cookieJar,
      CallLoggingInterceptor callLoggingInterceptor,
      PnAppApiHeaderInterceptor headerInterceptor, IamApiEnvironment environment) {
    // Dagger's checkNotNullFromProvides turns a null return from the module into a
    // NullPointerException at injection time rather than leaving a null Retrofit for later
    // callers.
    return Preconditions.checkNotNullFromProvides(IamNetworkModule.INSTANCE.provideRetrofit(clientBuilder, authRedirectInterceptor, cookieJar, callLoggingInterceptor, headerInterceptor, environment));
  }
}
