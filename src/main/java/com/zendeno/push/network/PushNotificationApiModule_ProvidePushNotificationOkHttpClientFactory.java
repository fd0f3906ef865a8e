/*
 * Assembles the OkHttpClient for the plain push-notification API from three providers: a client
 * builder, a call-logging interceptor and the environment. It then defers the actual configuration
 * to the module's INSTANCE method. Unlike the IAM variant, it takes no access-token interceptor or
 * authenticator, so nothing shown here adds IAM credentials to requests. The client it returns
 * matches the OkHttpClient input of the plain Retrofit factory.
 */
package com.zendeno.push.network;

import com.zendeno.common.network.interceptor.CallLoggingInterceptor;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * The BelongsTo qualifier and Singleton scope are metadata. get itself calls the module method
 * each time.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.zendeno.dagger.BelongsTo")
@DaggerGenerated
public final class PushNotificationApiModule_ProvidePushNotificationOkHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<OkHttpClient.Builder> builderProvider;

  private final Provider<CallLoggingInterceptor> loggingInterceptorProvider;

  private final Provider<PushNotificationApiEnvironment> environmentProvider;

  public PushNotificationApiModule_ProvidePushNotificationOkHttpClientFactory(
      Provider<OkHttpClient.Builder> builderProvider,
      Provider<CallLoggingInterceptor> loggingInterceptorProvider,
      Provider<PushNotificationApiEnvironment> environmentProvider) {
    this.builderProvider = builderProvider;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
    this.environmentProvider = environmentProvider;
  }

  @Override
  public OkHttpClient get() {
    // Resolves builder, logging interceptor and environment in that order on each call. If any
    // provider throws, no client is produced.
    return providePushNotificationOkHttpClient(builderProvider.get(), loggingInterceptorProvider.get(), environmentProvider.get());
  }

  public static PushNotificationApiModule_ProvidePushNotificationOkHttpClientFactory create(
      Provider<OkHttpClient.Builder> builderProvider,
      Provider<CallLoggingInterceptor> loggingInterceptorProvider,
      Provider<PushNotificationApiEnvironment> environmentProvider) {
    return new PushNotificationApiModule_ProvidePushNotificationOkHttpClientFactory(builderProvider, loggingInterceptorProvider, environmentProvider);
  }

  public static OkHttpClient providePushNotificationOkHttpClient(OkHttpClient.Builder builder,
      CallLoggingInterceptor loggingInterceptor, PushNotificationApiEnvironment environment) {
    // NullPointerException is thrown here if the module returns null, so consumers never get a
    // null client.
    return Preconditions.checkNotNullFromProvides(PushNotificationApiModule.INSTANCE.providePushNotificationOkHttpClient(builder, loggingInterceptor, environment));
  }
}
