/*
 * Builds the Retrofit instance for the postal-code API from an OkHttpClient and the
 * PostalCodeApiEnvironment by calling PostalCodeModule.providePostalCodeRetrofit. The client and
 * environment are fetched on every get(), in that order, and the module method decides how they
 * configure Retrofit. Its result type matches the Retrofit input of PostalCodeApiService_Factory.
 */
package com.zendeno.network.postalcode;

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
public final class PostalCodeModule_ProvidePostalCodeRetrofitFactory implements Factory<Retrofit> {
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<PostalCodeApiEnvironment> environmentProvider;

  public PostalCodeModule_ProvidePostalCodeRetrofitFactory(Provider<OkHttpClient> clientProvider,
      Provider<PostalCodeApiEnvironment> environmentProvider) {
    this.clientProvider = clientProvider;
    this.environmentProvider = environmentProvider;
  }

  @Override
  public Retrofit get() {
    // The client is resolved first, which in turn drives its own builder, interceptor and
    // environment providers before this environment is requested.
    return providePostalCodeRetrofit(clientProvider.get(), environmentProvider.get());
  }

  public static PostalCodeModule_ProvidePostalCodeRetrofitFactory create(
      Provider<OkHttpClient> clientProvider,
      Provider<PostalCodeApiEnvironment> environmentProvider) {
    return new PostalCodeModule_ProvidePostalCodeRetrofitFactory(clientProvider, environmentProvider);
  }

  public static Retrofit providePostalCodeRetrofit(OkHttpClient client,
      PostalCodeApiEnvironment environment) {
    // Null results from the module are rejected with a NullPointerException, so consumers can rely
    // on a non-null Retrofit.
    return Preconditions.checkNotNullFromProvides(PostalCodeModule.INSTANCE.providePostalCodeRetrofit(client, environment));
  }
}
