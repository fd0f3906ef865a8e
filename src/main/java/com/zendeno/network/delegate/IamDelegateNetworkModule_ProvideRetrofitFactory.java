/*
 * Produces the BelongsTo-qualified Retrofit for the IAM delegate bindings by passing an
 * OkHttpClient and an IamApiEnvironment to IamDelegateNetworkModule.provideRetrofit. The
 * environment is resolved here as well as in the OkHttpClient factory, so both module methods
 * receive it independently. get resolves both providers on each call, the client first.
 */
package com.zendeno.network.delegate;

import com.zendeno.iam.api.IamApiEnvironment;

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
public final class IamDelegateNetworkModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<IamApiEnvironment> iamApiEnvironmentProvider;

  public IamDelegateNetworkModule_ProvideRetrofitFactory(
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<IamApiEnvironment> iamApiEnvironmentProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.iamApiEnvironmentProvider = iamApiEnvironmentProvider;
  }

  @Override
  public Retrofit get() {
    return provideRetrofit(okHttpClientProvider.get(), iamApiEnvironmentProvider.get());
  }

  public static IamDelegateNetworkModule_ProvideRetrofitFactory create(
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<IamApiEnvironment> iamApiEnvironmentProvider) {
    return new IamDelegateNetworkModule_ProvideRetrofitFactory(okHttpClientProvider, iamApiEnvironmentProvider);
  }

  /**
   * A null from the module method triggers a NullPointerException through checkNotNullFromProvides
   * rather than letting a null Retrofit reach the classes that depend on it.
   */
  public static Retrofit provideRetrofit(OkHttpClient okHttpClient,
      IamApiEnvironment iamApiEnvironment) {
    return Preconditions.checkNotNullFromProvides(IamDelegateNetworkModule.INSTANCE.provideRetrofit(okHttpClient, iamApiEnvironment));
  }
}
