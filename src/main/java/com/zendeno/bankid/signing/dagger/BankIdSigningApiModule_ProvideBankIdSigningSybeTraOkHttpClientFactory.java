/*
 * Builds the OkHttpClient bound under BankIdSigningQualifier for the signing API. get() takes five
 * inputs from their providers: a fresh OkHttpClient.Builder, the IAM access-token interceptor, the
 * IAM authenticator, the call-logging interceptor and the signing environment. It hands all five
 * to BankIdSigningApiModule.INSTANCE.provideBankIdSigningSybeTraOkHttpClient. How the builder is
 * set up with these parts is decided inside that module method. This class only gathers the inputs
 * on demand and rejects a null result.
 */
package com.zendeno.bankid.signing.dagger;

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
@QualifierMetadata("com.zendeno.bankid.signing.dagger.BankIdSigningQualifier")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BankIdSigningApiModule_ProvideBankIdSigningSybeTraOkHttpClientFactory implements Factory<OkHttpClient> {
  // The builder the client is made from is asked for again on every get(), along with the other
  // four providers below.
  private final Provider<OkHttpClient.Builder> builderProvider;

  private final Provider<IamAccessTokenInterceptor> accessTokenInterceptorProvider;

  private final Provider<IamAuthenticator> authenticatorProvider;

  private final Provider<CallLoggingInterceptor> callLoggingInterceptorProvider;

  private final Provider<BankIdSigningSybeTraApiEnvironment> environmentProvider;

  public BankIdSigningApiModule_ProvideBankIdSigningSybeTraOkHttpClientFactory(
      Provider<OkHttpClient.Builder> builderProvider,
      Provider<IamAccessTokenInterceptor> accessTokenInterceptorProvider,
      Provider<IamAuthenticator> authenticatorProvider,
      Provider<CallLoggingInterceptor> callLoggingInterceptorProvider,
      Provider<BankIdSigningSybeTraApiEnvironment> environmentProvider) {
    this.builderProvider = builderProvider;
    this.accessTokenInterceptorProvider = accessTokenInterceptorProvider;
    this.authenticatorProvider = authenticatorProvider;
    this.callLoggingInterceptorProvider = callLoggingInterceptorProvider;
    this.environmentProvider = environmentProvider;
  }

  @Override
  public OkHttpClient get() {
    // Java evaluates arguments left to right, so the providers are resolved in this order:
    // builder, token interceptor, authenticator, logging interceptor, environment. If one of them
    // throws, the later ones are never asked.
    return provideBankIdSigningSybeTraOkHttpClient(builderProvider.get(), accessTokenInterceptorProvider.get(), authenticatorProvider.get(), callLoggingInterceptorProvider.get(), environmentProvider.get());
  }

  // Static entry point used in place of the constructor. It only stores the five providers and
  // resolves none of them, so creating the factory builds no client.
  public static BankIdSigningApiModule_ProvideBankIdSigningSybeTraOkHttpClientFactory create(
      Provider<OkHttpClient.Builder> builderProvider,
      Provider<IamAccessTokenInterceptor> accessTokenInterceptorProvider,
      Provider<IamAuthenticator> authenticatorProvider,
      Provider<CallLoggingInterceptor> callLoggingInterceptorProvider,
      Provider<BankIdSigningSybeTraApiEnvironment> environmentProvider) {
    return new BankIdSigningApiModule_ProvideBankIdSigningSybeTraOkHttpClientFactory(builderProvider, accessTokenInterceptorProvider, authenticatorProvider, callLoggingInterceptorProvider, environmentProvider);
  }

  public static OkHttpClient provideBankIdSigningSybeTraOkHttpClient(
      OkHttpClient.Builder builder, IamAccessTokenInterceptor accessTokenInterceptor,
      IamAuthenticator authenticator, CallLoggingInterceptor callLoggingInterceptor,
      BankIdSigningSybeTraApiEnvironment environment) {
    // A null client from the module raises NullPointerException here instead of being returned to
    // the caller.
    return Preconditions.checkNotNullFromProvides(BankIdSigningApiModule.INSTANCE.provideBankIdSigningSybeTraOkHttpClient(builder, accessTokenInterceptor, authenticator, callLoggingInterceptor, environment));
  }
}
