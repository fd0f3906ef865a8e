/*
 * Assembles the OkHttpClient for push-notification calls that carry IAM credentials. get pulls
 * five values from their providers and hands them to the module's INSTANCE method: a client
 * builder, an access-token interceptor, an authenticator, a call-logging interceptor and the IAM
 * environment. How they are attached to the builder is decided by that module method, not here.
 * The Retrofit factory for the same module takes an OkHttpClient provider and records the same
 * BelongsTo qualifier, and it is the consumer this client is shaped for.
 */
package com.zendeno.push.network;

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
 * The scope and the BelongsTo qualifier are recorded for the component. Because get calls the
 * module method afresh each time, sharing one client across callers depends on the component's
 * scoping.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.zendeno.dagger.BelongsTo")
@DaggerGenerated
public final class IamPushNotificationApiModule_ProvidePushNotificationOkHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<OkHttpClient.Builder> builderProvider;

  private final Provider<IamAccessTokenInterceptor> tokenInterceptorProvider;

  private final Provider<IamAuthenticator> authenticatorProvider;

  private final Provider<CallLoggingInterceptor> loggingInterceptorProvider;

  private final Provider<IamPushNotificationApiEnvironment> environmentProvider;

  public IamPushNotificationApiModule_ProvidePushNotificationOkHttpClientFactory(
      Provider<OkHttpClient.Builder> builderProvider,
      Provider<IamAccessTokenInterceptor> tokenInterceptorProvider,
      Provider<IamAuthenticator> authenticatorProvider,
      Provider<CallLoggingInterceptor> loggingInterceptorProvider,
      Provider<IamPushNotificationApiEnvironment> environmentProvider) {
    this.builderProvider = builderProvider;
    this.tokenInterceptorProvider = tokenInterceptorProvider;
    this.authenticatorProvider = authenticatorProvider;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
    this.environmentProvider = environmentProvider;
  }

  @Override
  public OkHttpClient get() {
    // Providers are resolved on every call, in argument order from builder to environment. An
    // exception from any of them stops the client from being built.
    return providePushNotificationOkHttpClient(builderProvider.get(), tokenInterceptorProvider.get(), authenticatorProvider.get(), loggingInterceptorProvider.get(), environmentProvider.get());
  }

  public static IamPushNotificationApiModule_ProvidePushNotificationOkHttpClientFactory create(
      Provider<OkHttpClient.Builder> builderProvider,
      Provider<IamAccessTokenInterceptor> tokenInterceptorProvider,
      Provider<IamAuthenticator> authenticatorProvider,
      Provider<CallLoggingInterceptor> loggingInterceptorProvider,
      Provider<IamPushNotificationApiEnvironment> environmentProvider) {
    return new IamPushNotificationApiModule_ProvidePushNotificationOkHttpClientFactory(builderProvider, tokenInterceptorProvider, authenticatorProvider, loggingInterceptorProvider, environmentProvider);
  }

  public static OkHttpClient providePushNotificationOkHttpClient(OkHttpClient.Builder builder,
      IamAccessTokenInterceptor tokenInterceptor, IamAuthenticator authenticator, CallLoggingInterceptor loggingInterceptor,
      IamPushNotificationApiEnvironment environment) {
    // A null from the module method becomes a NullPointerException here. The failure therefore
    // shows up at injection time, not later when a request would be sent.
    return Preconditions.checkNotNullFromProvides(IamPushNotificationApiModule.INSTANCE.providePushNotificationOkHttpClient(builder, tokenInterceptor, authenticator, loggingInterceptor, environment));
  }
}
