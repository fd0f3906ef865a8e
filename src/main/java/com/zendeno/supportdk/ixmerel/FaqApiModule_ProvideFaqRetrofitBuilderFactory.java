/*
 * Provides the Retrofit.Builder for the FAQ API. On each get(), the factory resolves the
 * OkHttpClient from its provider and passes it to FaqApiModule.INSTANCE.provideFaqRetrofitBuilder.
 * The module's result is null-checked before it is returned.
 */
package com.zendeno.supportdk.ixmerel;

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
public final class FaqApiModule_ProvideFaqRetrofitBuilderFactory implements Factory<Retrofit.Builder> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  public FaqApiModule_ProvideFaqRetrofitBuilderFactory(
      Provider<OkHttpClient> okHttpClientProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit.Builder get() {
    return provideFaqRetrofitBuilder(okHttpClientProvider.get());
  }

  public static FaqApiModule_ProvideFaqRetrofitBuilderFactory create(
      Provider<OkHttpClient> okHttpClientProvider) {
    return new FaqApiModule_ProvideFaqRetrofitBuilderFactory(okHttpClientProvider);
  }

  public static Retrofit.Builder provideFaqRetrofitBuilder(OkHttpClient okHttpClient) {
    // The module method's null result, if any, is turned into an immediate NullPointerException by
    // checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(FaqApiModule.INSTANCE.provideFaqRetrofitBuilder(okHttpClient));
  }
}
