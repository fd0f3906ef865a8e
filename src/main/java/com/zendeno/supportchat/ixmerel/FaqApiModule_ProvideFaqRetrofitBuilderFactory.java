/*
 * Turns the qualified OkHttpClient into a Retrofit.Builder by calling
 * FaqApiModule.provideFaqRetrofitBuilder. This places the factory between the OkHttpClient factory
 * and FaqRepository_Factory. get() serves provider-driven use, and the static method serves direct
 * calls with an existing client.
 */
package com.zendeno.supportchat.ixmerel;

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
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class FaqApiModule_ProvideFaqRetrofitBuilderFactory implements Factory<Retrofit.Builder> {
  private final Provider<OkHttpClient> clientProvider;

  public FaqApiModule_ProvideFaqRetrofitBuilderFactory(Provider<OkHttpClient> clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public Retrofit.Builder get() {
    return provideFaqRetrofitBuilder(clientProvider.get());
  }

  public static FaqApiModule_ProvideFaqRetrofitBuilderFactory create(
      Provider<OkHttpClient> clientProvider) {
    return new FaqApiModule_ProvideFaqRetrofitBuilderFactory(clientProvider);
  }

  public static Retrofit.Builder provideFaqRetrofitBuilder(OkHttpClient client) {
    // The null check makes a null builder from the module method fail immediately with a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(FaqApiModule.INSTANCE.provideFaqRetrofitBuilder(client));
  }
}
