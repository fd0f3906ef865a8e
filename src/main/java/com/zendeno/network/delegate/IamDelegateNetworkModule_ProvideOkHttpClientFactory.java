/*
 * Assembles the BelongsTo-qualified OkHttpClient for the IAM delegate bindings. It gathers a
 * builder, an access-token interceptor, an authenticator, a call-logging interceptor, an app API
 * header interceptor and the IAM API environment, then passes all six to
 * IamDelegateNetworkModule.provideOkHttpClient. The factory adds no logic of its own; it only
 * resolves providers and forwards them in a fixed order. The qualifier keeps this client apart
 * from other OkHttpClient bindings in the graph.
 */
package com.zendeno.network.delegate;

import com.zendeno.common.interceptor.PnAppApiHeaderInterceptor;
import com.zendeno.common.network.interceptor.CallLoggingInterceptor;
import com.zendeno.iam.api.IamAccessTokenInterceptor;
import com.zendeno.iam.api.IamApiEnvironment;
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
public final class IamDelegateNetworkModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<OkHttpClient.Builder> builderProvider;

  private final Provider<IamAccessTokenInterceptor> iamAccessTokenInterceptorProvider;

  private final Provider<IamAuthenticator> iamAuthenticatorProvider;

  private final Provider<CallLoggingInterceptor> callLoggingInterceptorProvider;

  private final Provider<PnAppApiHeaderInterceptor> pnAppApiHeaderInterceptorProvider;

  /**
   * The same environment type is also a dependency of the Retrofit factory in this package, so
   * each factory resolves it separately.
   */
  private final Provider<IamApiEnvironment> iamApiEnvironmentProvider;

  public IamDelegateNetworkModule_ProvideOkHttpClientFactory(
      Provider<OkHttpClient.Builder> builderProvider,
      Provider<IamAccessTokenInterceptor> iamAccessTokenInterceptorProvider,
      Provider<IamAuthenticator> iamAuthenticatorProvider,
      Provider<CallLoggingInterceptor> callLoggingInterceptorProvider,
      Provider<PnAppApiHeaderInterceptor> pnAppApiHeaderInterceptorProvider,
      Provider<IamApiEnvironment> iamApiEnvironmentProvider) {
    this.builderProvider = builderProvider;
    this.iamAccessTokenInterceptorProvider = iamAccessTokenInterceptorProvider;
    this.iamAuthenticatorProvider = iamAuthenticatorProvider;
    this.callLoggingInterceptorProvider = callLoggingInterceptorProvider;
    this.pnAppApiHeaderInterceptorProvider = pnAppApiHeaderInterceptorProvider;
    this.iamApiEnvironmentProvider = iamApiEnvironmentProvider;
  }

  /**
   * Providers are called in parameter order, builder first and environment last, on every call. If
   * one of them throws, the later ones are not resolved and no client is built.
   */
  @Override
  public OkHttpClient get() {
    return provideOkHttpClient(builderProvider.get(), iamAccessTokenInterceptorProvider.get(), iamAuthenticatorProvider.get(), callLoggingInterceptorProvider.get(), pnAppApiHeaderInterceptorProvider.get(), iamApiEnvironmentProvider.get());
  }

  /**
   * The component uses this to wire the providers once; the resulting factory can then be asked
   * for clients any number of times.
   */
  public static IamDelegateNetworkModule_ProvideOkHttpClientFactory create(
      Provider<OkHttpClient.Builder> builderProvider,
      Provider<IamAccessTokenInterceptor> iamAccessTokenInterceptorProvider,
      Provider<IamAuthenticator> iamAuthenticatorProvider,
      Provider<CallLoggingInterceptor> callLoggingInterceptorProvider,
      Provider<PnAppApiHeaderInterceptor> pnAppApiHeaderInterceptorProvider,
      Provider<IamApiEnvironment> iamApiEnvironmentProvider) {
    return new IamDelegateNetworkModule_ProvideOkHttpClientFactory(builderProvider, iamAccessTokenInterceptorProvider, iamAuthenticatorProvider, callLoggingInterceptorProvider, pnAppApiHeaderInterceptorProvider, iamApiEnvironmentProvider);
  }

  /**
   * Forwards the six arguments unchanged. checkNotNullFromProvides throws NullPointerException if
   * the module method returns null, so a missing client fails at injection time.
   */
  public static OkHttpClient provideOkHttpClient(OkHttpClient.Builder builder,
      IamAccessTokenInterceptor iamAccessTokenInterceptor, IamAuthenticator iamAuthenticator,
      CallLoggingInterceptor callLoggingInterceptor,
      PnAppApiHeaderInterceptor pnAppApiHeaderInterceptor, IamApiEnvironment iamApiEnvironment) {
    return Preconditions.checkNotNullFromProvides(IamDelegateNetworkModule.INSTANCE.provideOkHttpClient(builder, iamAccessTokenInterceptor, iamAuthenticator, callLoggingInterceptor, pnAppApiHeaderInterceptor, iamApiEnvironment));
  }
}
