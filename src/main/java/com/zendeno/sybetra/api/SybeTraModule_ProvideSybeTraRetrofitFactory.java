/*
 * Dagger factory for the Retrofit instance configured from an OkHttpClient and the
 * SybeTraApiEnvironment. get() resolves both providers and passes them to
 * SybeTraModule.INSTANCE.provideSybeTraRetrofit. The static helper accepts already-built values
 * for callers outside the provider path.
 */
package com.zendeno.sybetra.api;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * The BelongsTo qualifier in the metadata distinguishes this Retrofit binding from any other
 * Retrofit binding in the graph.
 */
@QualifierMetadata("com.zendeno.dagger.BelongsTo")
@ScopeMetadata("javax.inject.Singleton")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SybeTraModule_ProvideSybeTraRetrofitFactory implements Factory<Retrofit> {
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<SybeTraApiEnvironment> environmentProvider;

  public SybeTraModule_ProvideSybeTraRetrofitFactory(
      Provider<OkHttpClient> clientProvider,
      Provider<SybeTraApiEnvironment> environmentProvider) {
    this.clientProvider = clientProvider;
    this.environmentProvider = environmentProvider;
  }

  @Override
  public Retrofit get() {
    // The client is resolved before the environment, and both go unchanged to the static helper.
    // This class keeps no instance between calls.
    return provideSybeTraRetrofit(clientProvider.get(), environmentProvider.get());
  }

  public static SybeTraModule_ProvideSybeTraRetrofitFactory create(
      Provider<OkHttpClient> clientProvider,
      Provider<SybeTraApiEnvironment> environmentProvider) {
    return new SybeTraModule_ProvideSybeTraRetrofitFactory(clientProvider, environmentProvider);
  }

  public static Retrofit provideSybeTraRetrofit(OkHttpClient client,
      SybeTraApiEnvironment environment) {
    // checkNotNullFromProvides throws if the module returns null, so a failed build surfaces here
    // rather than in the service that takes this Retrofit.
    return Preconditions.checkNotNullFromProvides(SybeTraModule.INSTANCE.provideSybeTraRetrofit(client, environment));
  }
}
