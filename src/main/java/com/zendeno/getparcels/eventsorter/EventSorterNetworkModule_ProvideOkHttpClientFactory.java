/*
 * Builds the OkHttpClient for event sorter calls. It passes a builder, a call logging interceptor,
 * an IAM access token interceptor, an IAM authenticator and the API environment to
 * EventSorterNetworkModule.provideOkHttpClient. The resulting client is what
 * EventSorterNetworkModule_ProvideRetrofitFactory reads through its okHttpClient provider. Both
 * factories carry the BelongsTo qualifier. With the Singleton scope recorded, the component keeps
 * one client, so every Retrofit built from it shares the same interceptors and authenticator.
 */
package com.zendeno.getparcels.eventsorter;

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

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.zendeno.dagger.BelongsTo")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class EventSorterNetworkModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  // A builder is taken from this provider on each get call. Whether that builder is fresh or
  // shared depends on how its binding is scoped.
  private final Provider<OkHttpClient.Builder> okHttpClientBuilderProvider;

  private final Provider<CallLoggingInterceptor> callLoggingInterceptorProvider;

  private final Provider<IamAccessTokenInterceptor> accessTokenInterceptorProvider;

  private final Provider<IamAuthenticator> authenticatorProvider;

  private final Provider<EventSorterApiEnvironment> apiEnvironmentProvider;

  public EventSorterNetworkModule_ProvideOkHttpClientFactory(
      Provider<OkHttpClient.Builder> okHttpClientBuilderProvider,
      Provider<CallLoggingInterceptor> callLoggingInterceptorProvider,
      Provider<IamAccessTokenInterceptor> accessTokenInterceptorProvider,
      Provider<IamAuthenticator> authenticatorProvider,
      Provider<EventSorterApiEnvironment> apiEnvironmentProvider) {
    this.okHttpClientBuilderProvider = okHttpClientBuilderProvider;
    this.callLoggingInterceptorProvider = callLoggingInterceptorProvider;
    this.accessTokenInterceptorProvider = accessTokenInterceptorProvider;
    this.authenticatorProvider = authenticatorProvider;
    this.apiEnvironmentProvider = apiEnvironmentProvider;
  }

  @Override
  public OkHttpClient get() {
    // All five providers are resolved in argument order, with the environment last. Because the
    // component caches the scoped result, this normally runs once per component.
    return provideOkHttpClient(okHttpClientBuilderProvider.get(), callLoggingInterceptorProvider.get(), accessTokenInterceptorProvider.get(), authenticatorProvider.get(), apiEnvironmentProvider.get());
  }

  public static EventSorterNetworkModule_ProvideOkHttpClientFactory create(
      Provider<OkHttpClient.Builder> okHttpClientBuilderProvider,
      Provider<CallLoggingInterceptor> callLoggingInterceptorProvider,
      Provider<IamAccessTokenInterceptor> accessTokenInterceptorProvider,
      Provider<IamAuthenticator> authenticatorProvider,
      Provider<EventSorterApiEnvironment> apiEnvironmentProvider) {
    return new EventSorterNetworkModule_ProvideOkHttpClientFactory(okHttpClientBuilderProvider, callLoggingInterceptorProvider, accessTokenInterceptorProvider, authenticatorProvider, apiEnvironmentProvider);
  }

  public static OkHttpClient provideOkHttpClient(OkHttpClient.Builder okHttpClientBuilder,
      CallLoggingInterceptor callLoggingInterceptor,
      IamAccessTokenInterceptor accessTokenInterceptor, IamAuthenticator authenticator,
      EventSorterApiEnvironment apiEnvironment) {
    // A null from the module raises a NullPointerException here, so the Retrofit factory never
    // receives a missing client.
    return Preconditions.checkNotNullFromProvides(EventSorterNetworkModule.INSTANCE.provideOkHttpClient(okHttpClientBuilder, callLoggingInterceptor, accessTokenInterceptor, authenticator, apiEnvironment));
  }
}
