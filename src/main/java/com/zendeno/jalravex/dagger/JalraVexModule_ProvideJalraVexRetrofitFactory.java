/*
 * Builds the Retrofit instance for the JalraVex API from an OkHttpClient and the API environment
 * by calling the module's provide method on JalraVexModule.INSTANCE. get() resolves the client
 * before the environment. The static provide method passes the result through
 * checkNotNullFromProvides, so a null Retrofit from the module fails with NullPointerException at
 * injection time.
 */
package com.zendeno.jalravex.dagger;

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
public final class JalraVexModule_ProvideJalraVexRetrofitFactory implements Factory<Retrofit> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<JalraVexApiEnvironment> apiEnvironmentProvider;

  public JalraVexModule_ProvideJalraVexRetrofitFactory(
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<JalraVexApiEnvironment> apiEnvironmentProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.apiEnvironmentProvider = apiEnvironmentProvider;
  }

  @Override
  public Retrofit get() {
    return provideJalraVexRetrofit(okHttpClientProvider.get(), apiEnvironmentProvider.get());
  }

  public static JalraVexModule_ProvideJalraVexRetrofitFactory create(
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<JalraVexApiEnvironment> apiEnvironmentProvider) {
    return new JalraVexModule_ProvideJalraVexRetrofitFactory(okHttpClientProvider, apiEnvironmentProvider);
  }

  /**
   * Usable without providers when both the client and the environment are already in hand. The
   * same null check applies.
   */
  public static Retrofit provideJalraVexRetrofit(OkHttpClient okHttpClient,
      JalraVexApiEnvironment apiEnvironment) {
    return Preconditions.checkNotNullFromProvides(JalraVexModule.INSTANCE.provideJalraVexRetrofit(okHttpClient, apiEnvironment));
  }
}
