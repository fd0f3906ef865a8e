/*
 * Produces the BelongsTo-qualified Retrofit for the Gmaps directions bindings by passing an
 * OkHttpClient from its provider to GmapsDirectionsModule.provideGmapsRetrofit. Each call to get
 * asks the provider for a client and runs the module method again.
 */
package com.zendeno.net.gmapsapi;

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
public final class GmapsDirectionsModule_ProvideGmapsRetrofitFactory implements Factory<Retrofit> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  public GmapsDirectionsModule_ProvideGmapsRetrofitFactory(
      Provider<OkHttpClient> okHttpClientProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
  }

  /**
   * Resolving the client inside get rather than in the constructor means no client is requested
   * until a Retrofit is.
   */
  @Override
  public Retrofit get() {
    return provideGmapsRetrofit(okHttpClientProvider.get());
  }

  public static GmapsDirectionsModule_ProvideGmapsRetrofitFactory create(
      Provider<OkHttpClient> okHttpClientProvider) {
    return new GmapsDirectionsModule_ProvideGmapsRetrofitFactory(okHttpClientProvider);
  }

  /**
   * A null result from the module method makes checkNotNullFromProvides throw
   * NullPointerException.
   */
  public static Retrofit provideGmapsRetrofit(OkHttpClient okHttpClient) {
    return Preconditions.checkNotNullFromProvides(GmapsDirectionsModule.INSTANCE.provideGmapsRetrofit(okHttpClient));
  }
}
