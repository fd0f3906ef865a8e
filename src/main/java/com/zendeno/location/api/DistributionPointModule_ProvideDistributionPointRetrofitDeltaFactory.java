/*
 * Supplies the delta Retrofit instance by passing an OkHttpClient and the API environment to
 * provideDistributionPointRetrofitDelta on the DistributionPointModule object. Its result and the
 * main Retrofit share a type and take the same two input types. A Named qualifier therefore
 * decides which of them reaches each Retrofit parameter of DistributionPointApiService.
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
public final class DistributionPointModule_ProvideDistributionPointRetrofitDeltaFactory implements Factory<Retrofit> {
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<DistributionPointApiEnvironment> environmentProvider;

  public DistributionPointModule_ProvideDistributionPointRetrofitDeltaFactory(
      Provider<OkHttpClient> clientProvider,
      Provider<DistributionPointApiEnvironment> environmentProvider) {
    this.clientProvider = clientProvider;
    this.environmentProvider = environmentProvider;
  }

  @Override
  public Retrofit get() {
    // Which of the two OkHttpClient bindings arrives here is set by the qualifier on
    // clientProvider, not by anything in this method.
    return provideDistributionPointRetrofitDelta(clientProvider.get(), environmentProvider.get());
  }

  public static DistributionPointModule_ProvideDistributionPointRetrofitDeltaFactory create(
      Provider<OkHttpClient> clientProvider,
      Provider<DistributionPointApiEnvironment> environmentProvider) {
    return new DistributionPointModule_ProvideDistributionPointRetrofitDeltaFactory(clientProvider, environmentProvider);
  }

  public static Retrofit provideDistributionPointRetrofitDelta(OkHttpClient client,
      DistributionPointApiEnvironment environment) {
    // A null Retrofit from the module becomes an immediate NullPointerException here.
    return Preconditions.checkNotNullFromProvides(DistributionPointModule.INSTANCE.provideDistributionPointRetrofitDelta(client, environment));
  }
}
