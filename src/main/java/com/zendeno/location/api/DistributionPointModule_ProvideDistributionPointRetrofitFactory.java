/*
 * Supplies the main Retrofit instance by handing an OkHttpClient and the API environment to
 * provideDistributionPointRetrofit on the DistributionPointModule object. It takes the same inputs
 * as the delta Retrofit factory and returns the same type. The Named qualifier is the only
 * difference in how the two are bound.
 */
package com.zendeno.location.api;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class DistributionPointModule_ProvideDistributionPointRetrofitFactory implements Factory<Retrofit> {
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<DistributionPointApiEnvironment> environmentProvider;

  public DistributionPointModule_ProvideDistributionPointRetrofitFactory(
      Provider<OkHttpClient> clientProvider,
      Provider<DistributionPointApiEnvironment> environmentProvider) {
    this.clientProvider = clientProvider;
    this.environmentProvider = environmentProvider;
  }

  @Override
  public Retrofit get() {
    // Each call asks for the client and the environment again and builds a new Retrofit.
    return provideDistributionPointRetrofit(clientProvider.get(), environmentProvider.get());
  }

  public static DistributionPointModule_ProvideDistributionPointRetrofitFactory create(
      Provider<OkHttpClient> clientProvider,
      Provider<DistributionPointApiEnvironment> environmentProvider) {
    return new DistributionPointModule_ProvideDistributionPointRetrofitFactory(clientProvider, environmentProvider);
  }

  public static Retrofit provideDistributionPointRetrofit(OkHttpClient client,
      DistributionPointApiEnvironment environment) {
    // checkNotNullFromProvides turns a null from the module into an immediate
    // NullPointerException, so DistributionPointApiService never receives a null Retrofit from
    // this binding.
    return Preconditions.checkNotNullFromProvides(DistributionPointModule.INSTANCE.provideDistributionPointRetrofit(client, environment));
  }
}
