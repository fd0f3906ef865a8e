/*
 * Produces the customs Retrofit by pairing an OkHttpClient with the customs API environment and
 * delegating to CustomsModule. Its output type is the Retrofit that CustomsApiService_Factory
 * takes as its second input, so it sits between the client factory and the API service. The result
 * passes the same non-null check as the other module factories here.
 */
package com.zendeno.customs.network;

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
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CustomsModule_ProvideCustomsRetrofitFactory implements Factory<Retrofit> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<CustomsApiEnvironment> environmentProvider;

  public CustomsModule_ProvideCustomsRetrofitFactory(
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<CustomsApiEnvironment> environmentProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.environmentProvider = environmentProvider;
  }

  @Override
  public Retrofit get() {
    // The client is fetched before the environment. Both providers are asked on every call, so any
    // reuse of instances comes from those bindings, not from this factory.
    return provideCustomsRetrofit(okHttpClientProvider.get(), environmentProvider.get());
  }

  public static CustomsModule_ProvideCustomsRetrofitFactory create(
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<CustomsApiEnvironment> environmentProvider) {
    return new CustomsModule_ProvideCustomsRetrofitFactory(okHttpClientProvider, environmentProvider);
  }

  public static Retrofit provideCustomsRetrofit(OkHttpClient okHttpClient,
      CustomsApiEnvironment environment) {
    // Goes through the module's INSTANCE, and a null Retrofit throws a NullPointerException here
    // instead of reaching the API service constructor.
    return Preconditions.checkNotNullFromProvides(CustomsModule.INSTANCE.provideCustomsRetrofit(okHttpClient, environment));
  }
}
