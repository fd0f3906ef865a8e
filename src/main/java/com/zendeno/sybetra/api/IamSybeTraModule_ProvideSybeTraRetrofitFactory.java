/*
 * Dagger factory for a Retrofit instance built from an OkHttpClient and the
 * IamSybeTraApiEnvironment. get() takes both from providers and lets
 * IamSybeTraModule.INSTANCE.provideSybeTraRetrofit combine them. The static helper can also be
 * called directly with ready values.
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
 * The BelongsTo qualifier recorded here separates this Retrofit binding from other Retrofit
 * bindings in the same graph.
 */
@QualifierMetadata("com.zendeno.dagger.BelongsTo")
@ScopeMetadata("javax.inject.Singleton")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class IamSybeTraModule_ProvideSybeTraRetrofitFactory implements Factory<Retrofit> {
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<IamSybeTraApiEnvironment> environmentProvider;

  public IamSybeTraModule_ProvideSybeTraRetrofitFactory(
      Provider<OkHttpClient> clientProvider,
      Provider<IamSybeTraApiEnvironment> environmentProvider) {
    this.clientProvider = clientProvider;
    this.environmentProvider = environmentProvider;
  }

  @Override
  public Retrofit get() {
    // Resolves the client before the environment and passes both unchanged to the static helper.
    // Neither value is stored between calls.
    return provideSybeTraRetrofit(clientProvider.get(), environmentProvider.get());
  }

  public static IamSybeTraModule_ProvideSybeTraRetrofitFactory create(
      Provider<OkHttpClient> clientProvider,
      Provider<IamSybeTraApiEnvironment> environmentProvider) {
    return new IamSybeTraModule_ProvideSybeTraRetrofitFactory(clientProvider, environmentProvider);
  }

  public static Retrofit provideSybeTraRetrofit(OkHttpClient client,
      IamSybeTraApiEnvironment environment) {
    // A null Retrofit from the module becomes an exception here, through checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(IamSybeTraModule.INSTANCE.provideSybeTraRetrofit(client, environment));
  }
}
