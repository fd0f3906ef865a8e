/*
 * Builds an NttApiService from a Retrofit instance and an NttApiEnvironment. Each get() asks both
 * providers again and constructs a new service, so this class caches nothing. The singleton scope
 * named in the metadata is applied by whatever wraps this factory. The static create and
 * newInstance let component code either wrap the providers or pass in values it already holds.
 */
package com.zendeno.network.ntt;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.zendeno.dagger.BelongsTo")
@DaggerGenerated
public final class NttApiService_Factory implements Factory<NttApiService> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<NttApiEnvironment> environmentProvider;

  public NttApiService_Factory(Provider<Retrofit> retrofitProvider,
      Provider<NttApiEnvironment> environmentProvider) {
    this.retrofitProvider = retrofitProvider;
    this.environmentProvider = environmentProvider;
  }

  @Override
  public NttApiService get() {
    // Java evaluates arguments left to right, so Retrofit is obtained before the environment; if
    // building Retrofit throws, the environment provider is never called.
    return newInstance(retrofitProvider.get(), environmentProvider.get());
  }

  public static NttApiService_Factory create(Provider<Retrofit> retrofitProvider,
      Provider<NttApiEnvironment> environmentProvider) {
    return new NttApiService_Factory(retrofitProvider, environmentProvider);
  }

  public static NttApiService newInstance(Retrofit retrofit, NttApiEnvironment environment) {
    return new NttApiService(retrofit, environment);
  }
}
