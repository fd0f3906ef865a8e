/*
 * Creates the Retrofit instance for the NTT API from an OkHttpClient and the NttApiEnvironment by
 * calling NttModule.provideNttApiRetrofit. Each get() first resolves the client, then the
 * environment, and then hands both to the module. The result is what NttApiService_Factory
 * consumes through its Retrofit provider type.
 */
package com.zendeno.network.ntt;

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
public final class NttModule_ProvideNttApiRetrofitFactory implements Factory<Retrofit> {
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<NttApiEnvironment> environmentProvider;

  public NttModule_ProvideNttApiRetrofitFactory(Provider<OkHttpClient> clientProvider,
      Provider<NttApiEnvironment> environmentProvider) {
    this.clientProvider = clientProvider;
    this.environmentProvider = environmentProvider;
  }

  @Override
  public Retrofit get() {
    // Resolving the client first means that everything the client factory needs is built before
    // the environment is requested here.
    return provideNttApiRetrofit(clientProvider.get(), environmentProvider.get());
  }

  public static NttModule_ProvideNttApiRetrofitFactory create(
      Provider<OkHttpClient> clientProvider, Provider<NttApiEnvironment> environmentProvider) {
    return new NttModule_ProvideNttApiRetrofitFactory(clientProvider, environmentProvider);
  }

  public static Retrofit provideNttApiRetrofit(OkHttpClient client,
      NttApiEnvironment environment) {
    // Rejects a null Retrofit from the module with a NullPointerException, so the service factory
    // never gets null.
    return Preconditions.checkNotNullFromProvides(NttModule.INSTANCE.provideNttApiRetrofit(client, environment));
  }
}
