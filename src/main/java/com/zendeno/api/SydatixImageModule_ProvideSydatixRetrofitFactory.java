/*
 * Adapts the module's Retrofit method to Dagger's Factory contract. get() resolves the
 * OkHttpClient and the image environment. The static provide method then hands both to the
 * SydatixImageModule singleton and checks the result for null. create() builds the factory for the
 * component, and the static method can also be used directly when a client and environment are
 * already available.
 */
package com.zendeno.api;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Builds the Sydatix Retrofit instance from the qualified client and the Sydatix environment.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.zendeno.dagger.BelongsTo")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SydatixImageModule_ProvideSydatixRetrofitFactory implements Factory<Retrofit> {
  // Supplies the HTTP client that Retrofit runs its calls on. It is looked up again on each get(),
  // so this factory never holds a client of its own.
  private final Provider<OkHttpClient> clientProvider;

  // The same environment type is also an input to the client factory, so both the client layer and
  // the Retrofit layer can read settings from it.
  private final Provider<SydatixImageApiEnvironment> environmentProvider;

  public SydatixImageModule_ProvideSydatixRetrofitFactory(Provider<OkHttpClient> clientProvider,
      Provider<SydatixImageApiEnvironment> environmentProvider) {
    this.clientProvider = clientProvider;
    this.environmentProvider = environmentProvider;
  }

  @Override
  public Retrofit get() {
    // The client is fetched before the environment, and both are required because the module
    // method takes them as plain parameters.
    return provideSydatixRetrofit(clientProvider.get(), environmentProvider.get());
  }

  public static SydatixImageModule_ProvideSydatixRetrofitFactory create(
      Provider<OkHttpClient> clientProvider,
      Provider<SydatixImageApiEnvironment> environmentProvider) {
    return new SydatixImageModule_ProvideSydatixRetrofitFactory(clientProvider, environmentProvider);
  }

  public static Retrofit provideSydatixRetrofit(OkHttpClient client,
      SydatixImageApiEnvironment environment) {
    // A null Retrofit from the module is rejected here, so every Sydatix service constructed from
    // it receives a non-null instance.
    return Preconditions.checkNotNullFromProvides(SydatixImageModule.INSTANCE.provideSydatixRetrofit(client, environment));
  }
}
