/*
 * Builds the Retrofit instance for the BFF API by pulling six dependencies from their providers
 * and handing them to BffApiModule.provideRetrofit. The environment is the type produced by the
 * environment factory in this package; the client builder, header and access-token interceptors,
 * authenticator and call-logging interceptor come from other modules. The static create and
 * provideRetrofit methods let a Dagger component either keep this factory or call the module
 * method directly with values it already has.
 */
package com.zendeno.tracking.repository.bff;

import com.zendeno.common.interceptor.PnAppApiHeaderInterceptor;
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
 * Records Singleton scope and the BelongsTo qualifier for Dagger. Scoping is applied outside this
 * class, which builds a new Retrofit on every get().
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.zendeno.dagger.BelongsTo")
@DaggerGenerated
public final class BffApiModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  /**
   * Source of the OkHttp client builder that the module receives together with the interceptors
   * and authenticator below.
   */
  private final Provider<OkHttpClient.Builder> builderProvider;

  /**
   * Supplies the BffApiEnvironment that the environment factory in this package null-checks before
   * returning.
   */
  private final Provider<BffApiEnvironment> environmentProvider;

  private final Provider<PnAppApiHeaderInterceptor> headerInterceptorProvider;

  private final Provider<IamAccessTokenInterceptor> accessTokenInterceptorProvider;

  private final Provider<IamAuthenticator> authenticatorProvider;

  private final Provider<CallLoggingInterceptor> callLoggingInterceptorProvider;

  public BffApiModule_ProvideRetrofitFactory(Provider<OkHttpClient.Builder> builderProvider,
      Provider<BffApiEnvironment> environmentProvider,
      Provider<PnAppApiHeaderInterceptor> headerInterceptorProvider,
      Provider<IamAccessTokenInterceptor> accessTokenInterceptorProvider,
      Provider<IamAuthenticator> authenticatorProvider,
      Provider<CallLoggingInterceptor> callLoggingInterceptorProvider) {
    this.builderProvider = builderProvider;
    this.environmentProvider = environmentProvider;
    this.headerInterceptorProvider = headerInterceptorProvider;
    this.accessTokenInterceptorProvider = accessTokenInterceptorProvider;
    this.authenticatorProvider = authenticatorProvider;
    this.callLoggingInterceptorProvider = callLoggingInterceptorProvider;
  }

  @Override
  public Retrofit get() {
    // Each call resolves all six providers in parameter order before the module runs. A change to
    // the module method's parameters must be matched here, in the fields, in the constructor and
    // in create.
    return provideRetrofit(builderProvider.get(), environmentProvider.get(), headerInterceptorProvider.get(), accessTokenInterceptorProvider.get(), authenticatorProvider.get(), callLoggingInterceptorProvider.get());
  }

  public static BffApiModule_ProvideRetrofitFactory create(
      Provider<OkHttpClient.Builder> builderProvider,
      Provider<BffApiEnvironment> environmentProvider,
      Provider<PnAppApiHeaderInterceptor> headerInterceptorProvider,
      Provider<IamAccessTokenInterceptor> accessTokenInterceptorProvider,
      Provider<IamAuthenticator> authenticatorProvider,
      Provider<CallLoggingInterceptor> callLoggingInterceptorProvider) {
    return new BffApiModule_ProvideRetrofitFactory(builderProvider, environmentProvider, headerInterceptorProvider, accessTokenInterceptorProvider, authenticatorProvider, callLoggingInterceptorProvider);
  }

  public static Retrofit provideRetrofit(OkHttpClient.Builder builder, BffApiEnvironment environment,
      PnAppApiHeaderInterceptor headerInterceptor, IamAccessTokenInterceptor accessTokenInterceptor,
      IamAuthenticator authenticator, CallLoggingInterceptor callLoggingInterceptor) {
    // If the module returns a null Retrofit, checkNotNullFromProvides throws instead of letting
    // null reach BffApiService.
    return Preconditions.checkNotNullFromProvides(BffApiModule.INSTANCE.provideRetrofit(builder, environment, headerInterceptor, accessTokenInterceptor, authenticator, callLoggingInterceptor));
  }
}
