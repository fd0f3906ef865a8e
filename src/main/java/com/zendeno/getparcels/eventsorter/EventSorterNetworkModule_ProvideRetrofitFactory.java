/*
 * Builds the Retrofit instance for the event sorter API by delegating to
 * EventSorterNetworkModule.provideRetrofit with the OkHttpClient and EventSorterApiEnvironment
 * bindings. It closes a chain of steps. GlobalApiState gives the environment. The environment and
 * the interceptors give the client. The client and the environment give Retrofit. Retrofit and a
 * coroutine scope give EventSorterApiService.
 */
package com.zendeno.getparcels.eventsorter;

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
public final class EventSorterNetworkModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<EventSorterApiEnvironment> apiEnvironmentProvider;

  public EventSorterNetworkModule_ProvideRetrofitFactory(Provider<OkHttpClient> okHttpClientProvider,
      Provider<EventSorterApiEnvironment> apiEnvironmentProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.apiEnvironmentProvider = apiEnvironmentProvider;
  }

  @Override
  public Retrofit get() {
    // The environment is read here as well as in the client factory. Under its Singleton scope,
    // both reads get the same instance.
    return provideRetrofit(okHttpClientProvider.get(), apiEnvironmentProvider.get());
  }

  public static EventSorterNetworkModule_ProvideRetrofitFactory create(
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<EventSorterApiEnvironment> apiEnvironmentProvider) {
    return new EventSorterNetworkModule_ProvideRetrofitFactory(okHttpClientProvider, apiEnvironmentProvider);
  }

  public static Retrofit provideRetrofit(OkHttpClient okHttpClient,
      EventSorterApiEnvironment apiEnvironment) {
    // A null from the module raises a NullPointerException at once, so EventSorterApiService is
    // never built with a null Retrofit.
    return Preconditions.checkNotNullFromProvides(EventSorterNetworkModule.INSTANCE.provideRetrofit(okHttpClient, apiEnvironment));
  }
}
