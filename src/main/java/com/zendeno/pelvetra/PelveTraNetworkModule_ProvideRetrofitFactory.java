/*
 * Provides a Retrofit instance by passing an OkHttpClient and the PelveTraApiEnvironment to the
 * network module's provideRetrofit and rejecting a null result. Both inputs come from providers
 * and are resolved on each call, the client first and then the environment. Nothing is cached
 * here, so the declared Singleton scope must be applied where the factory is wired.
 */
package com.zendeno.pelvetra;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

@DaggerGenerated
@QualifierMetadata("com.zendeno.dagger.BelongsTo")
@ScopeMetadata("javax.inject.Singleton")
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PelveTraNetworkModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<PelveTraApiEnvironment> apiEnvironmentProvider;

  public PelveTraNetworkModule_ProvideRetrofitFactory(Provider<OkHttpClient> clientProvider,
      Provider<PelveTraApiEnvironment> apiEnvironmentProvider) {
    this.clientProvider = clientProvider;
    this.apiEnvironmentProvider = apiEnvironmentProvider;
  }

  @Override
  public Retrofit get() {
    return provideRetrofit(clientProvider.get(), apiEnvironmentProvider.get());
  }

  public static PelveTraNetworkModule_ProvideRetrofitFactory create(
      Provider<OkHttpClient> clientProvider, Provider<PelveTraApiEnvironment> apiEnvironmentProvider) {
    return new PelveTraNetworkModule_ProvideRetrofitFactory(clientProvider, apiEnvironmentProvider);
  }

  // Accepts already resolved inputs and throws a NullPointerException if the module returns null.
  public static Retrofit provideRetrofit(OkHttpClient client, PelveTraApiEnvironment apiEnvironment) {
    return Preconditions.checkNotNullFromProvides(PelveTraNetworkModule.INSTANCE.provideRetrofit(client, apiEnvironment));
  }
}
