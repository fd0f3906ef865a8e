/*
 * Dagger factory for the Flex Retrofit instance. get() resolves an OkHttpClient and a
 * FlexApiEnvironment, and FlexNetworkModule.INSTANCE.provideFlexRetrofit combines them. A null
 * result is rejected. The output type matches the Retrofit parameter of FlexApiService_Factory,
 * and the environment type matches what the API environment factory here produces.
 */
package com.zendeno.flex.network.apiservice;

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
public final class FlexNetworkModule_ProvideFlexRetrofitFactory implements Factory<Retrofit> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<FlexApiEnvironment> apiEnvironmentProvider;

  public FlexNetworkModule_ProvideFlexRetrofitFactory(Provider<OkHttpClient> okHttpClientProvider,
      Provider<FlexApiEnvironment> apiEnvironmentProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.apiEnvironmentProvider = apiEnvironmentProvider;
  }

  @Override
  public Retrofit get() {
    // The client is resolved before the environment. Both are requested on every call, so any
    // sharing depends on how those providers are scoped.
    return provideFlexRetrofit(okHttpClientProvider.get(), apiEnvironmentProvider.get());
  }

  public static FlexNetworkModule_ProvideFlexRetrofitFactory create(
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<FlexApiEnvironment> apiEnvironmentProvider) {
    return new FlexNetworkModule_ProvideFlexRetrofitFactory(okHttpClientProvider, apiEnvironmentProvider);
  }

  public static Retrofit provideFlexRetrofit(OkHttpClient okHttpClient,
      FlexApiEnvironment apiEnvironment) {
    // If the module returns null, checkNotNullFromProvides throws, so the service never receives a
    // null Retrofit from this path.
    return Preconditions.checkNotNullFromProvides(FlexNetworkModule.INSTANCE.provideFlexRetrofit(okHttpClient, apiEnvironment));
  }
}
