/*
 * Supplies the Retrofit used by the OST API. It passes an OkHttpClient and an OstApiEnvironment to
 * OstNetworkProvider.provideOstRetrofit$api_release, and rejects a null result with
 * checkNotNullFromProvides. Both dependencies are resolved from providers on each get, client
 * first. The metadata marks the binding as singleton-scoped with the BelongsTo qualifier.
 */
package com.zendeno.ost.api;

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
public final class OstNetworkProvider_ProvideOstRetrofit$api_releaseFactory implements Factory<Retrofit> {
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<OstApiEnvironment> environmentProvider;

  public OstNetworkProvider_ProvideOstRetrofit$api_releaseFactory(
      Provider<OkHttpClient> clientProvider, Provider<OstApiEnvironment> environmentProvider) {
    this.clientProvider = clientProvider;
    this.environmentProvider = environmentProvider;
  }

  @Override
  public Retrofit get() {
    // A new Retrofit is built on every call unless the component caches it under its Singleton
    // scope.
    return provideOstRetrofit$api_release(clientProvider.get(), environmentProvider.get());
  }

  public static OstNetworkProvider_ProvideOstRetrofit$api_releaseFactory create(
      Provider<OkHttpClient> clientProvider, Provider<OstApiEnvironment> environmentProvider) {
    return new OstNetworkProvider_ProvideOstRetrofit$api_releaseFactory(clientProvider, environmentProvider);
  }

  public static Retrofit provideOstRetrofit$api_release(OkHttpClient client,
      OstApiEnvironment environment) {
    // Delegates to the shared OstNetworkProvider instance. A null return fails here with an
    // exception instead of handing null to OstApiService.
    return Preconditions.checkNotNullFromProvides(OstNetworkProvider.INSTANCE.provideOstRetrofit$api_release(client, environment));
  }
}
