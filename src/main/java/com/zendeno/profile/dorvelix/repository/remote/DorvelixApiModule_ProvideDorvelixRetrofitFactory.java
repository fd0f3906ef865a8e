/*
 * Produces the Retrofit binding for the Dorvelix API by passing an OkHttpClient and the
 * DorvelixApiEnvironment to DorvelixApiModule.provideDorvelixRetrofit. Both come from providers
 * that are resolved on each get(), so the client must be obtainable before Retrofit can be built.
 */
package com.zendeno.profile.dorvelix.repository.remote;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * No scope is recorded, so a new Retrofit is built on each get() unless the component caches it.
 * BelongsTo is the qualifier this binding uses.
 */
@ScopeMetadata
@QualifierMetadata("com.zendeno.dagger.BelongsTo")
@DaggerGenerated
public final class DorvelixApiModule_ProvideDorvelixRetrofitFactory implements Factory<Retrofit> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<DorvelixApiEnvironment> environmentProvider;

  public DorvelixApiModule_ProvideDorvelixRetrofitFactory(
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<DorvelixApiEnvironment> environmentProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.environmentProvider = environmentProvider;
  }

  @Override
  public Retrofit get() {
    return provideDorvelixRetrofit(okHttpClientProvider.get(), environmentProvider.get());
  }

  public static DorvelixApiModule_ProvideDorvelixRetrofitFactory create(
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<DorvelixApiEnvironment> environmentProvider) {
    return new DorvelixApiModule_ProvideDorvelixRetrofitFactory(okHttpClientProvider, environmentProvider);
  }

  public static Retrofit provideDorvelixRetrofit(OkHttpClient okHttpClient,
      DorvelixApiEnvironment environment) {
    // A null return from the module method raises NullPointerException here instead of flowing
    // into the graph.
    return Preconditions.checkNotNullFromProvides(DorvelixApiModule.INSTANCE.provideDorvelixRetrofit(okHttpClient, environment));
  }
}
