/*
 * Produces the live tracking Retrofit by calling LiveTrackingApiModule.provideRetrofit with an
 * OkHttpClient and the LiveTrackingApiEnvironment. Both arrive through providers, so the client
 * from the OkHttpClient factory and the environment are resolved only when get() is called.
 */
package com.zendeno.livetracking.api;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

@DaggerGenerated
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.zendeno.dagger.BelongsTo")
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LiveTrackingApiModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<LiveTrackingApiEnvironment> environmentProvider;

  public LiveTrackingApiModule_ProvideRetrofitFactory(Provider<OkHttpClient> clientProvider,
      Provider<LiveTrackingApiEnvironment> environmentProvider) {
    this.clientProvider = clientProvider;
    this.environmentProvider = environmentProvider;
  }

  @Override
  public Retrofit get() {
    // The client is resolved before the environment; a new Retrofit is produced on each call
    // unless the component caches it.
    return provideRetrofit(clientProvider.get(), environmentProvider.get());
  }

  public static LiveTrackingApiModule_ProvideRetrofitFactory create(
      Provider<OkHttpClient> clientProvider,
      Provider<LiveTrackingApiEnvironment> environmentProvider) {
    return new LiveTrackingApiModule_ProvideRetrofitFactory(clientProvider, environmentProvider);
  }

  public static Retrofit provideRetrofit(OkHttpClient client,
      LiveTrackingApiEnvironment environment) {
    // Throws a NullPointerException through checkNotNullFromProvides if the module returns null.
    return Preconditions.checkNotNullFromProvides(LiveTrackingApiModule.INSTANCE.provideRetrofit(client, environment));
  }
}
