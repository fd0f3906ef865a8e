/*
 * Produces the Obletia Retrofit for the graph by resolving a client and an environment and handing
 * both to ObletiaNetworkModule.INSTANCE.provideObletiaRetrofit. The static method lets callers
 * reach the module without a factory instance.
 */
package com.zendeno.obletia.dagger;

import com.zendeno.obletia.network.ObletiaApiEnvironment;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Provides the Obletia Retrofit instance under the BelongsTo qualifier; its client must be the
 * matching qualified OkHttpClient so requests carry the IAM token handling.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.zendeno.dagger.BelongsTo")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ObletiaNetworkModule_ProvideObletiaRetrofitFactory implements Factory<Retrofit> {
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<ObletiaApiEnvironment> environmentProvider;

  public ObletiaNetworkModule_ProvideObletiaRetrofitFactory(Provider<OkHttpClient> clientProvider,
      Provider<ObletiaApiEnvironment> environmentProvider) {
    this.clientProvider = clientProvider;
    this.environmentProvider = environmentProvider;
  }

  @Override
  public Retrofit get() {
    // The client provider is consulted before the environment on each call. No Retrofit is cached
    // by the factory, so every get() builds through the module again.
    return provideObletiaRetrofit(clientProvider.get(), environmentProvider.get());
  }

  public static ObletiaNetworkModule_ProvideObletiaRetrofitFactory create(
      Provider<OkHttpClient> clientProvider, Provider<ObletiaApiEnvironment> environmentProvider) {
    return new ObletiaNetworkModule_ProvideObletiaRetrofitFactory(clientProvider, environmentProvider);
  }

  public static Retrofit provideObletiaRetrofit(OkHttpClient client, ObletiaApiEnvironment environment) {
    // A null Retrofit from the module surfaces as a NullPointerException at this point rather than
    // at a later use.
    return Preconditions.checkNotNullFromProvides(ObletiaNetworkModule.INSTANCE.provideObletiaRetrofit(client, environment));
  }
}
