/*
 * Creates EventSorterApiService from a CoroutineScope and a Retrofit instance, both fetched from
 * providers when get runs. The qualifier metadata lists ApplicationScope and BelongsTo, so these
 * dependencies come from bindings marked with those qualifiers and not from unqualified ones. The
 * BelongsTo qualifier is also carried by EventSorterNetworkModule_ProvideRetrofitFactory.
 */
package com.zendeno.getparcels.eventsorter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import retrofit2.Retrofit;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({
    "com.zendeno.dagger.ApplicationScope",
    "com.zendeno.dagger.BelongsTo"
})
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class EventSorterApiService_Factory implements Factory<EventSorterApiService> {
  private final Provider<CoroutineScope> coroutineScopeProvider;

  private final Provider<Retrofit> retrofitProvider;

  public EventSorterApiService_Factory(Provider<CoroutineScope> coroutineScopeProvider,
      Provider<Retrofit> retrofitProvider) {
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public EventSorterApiService get() {
    // The scope is fetched before Retrofit. Resolving Retrofit may in turn build the environment
    // and OkHttp client chain in this package.
    return newInstance(coroutineScopeProvider.get(), retrofitProvider.get());
  }

  public static EventSorterApiService_Factory create(
      Provider<CoroutineScope> coroutineScopeProvider, Provider<Retrofit> retrofitProvider) {
    return new EventSorterApiService_Factory(coroutineScopeProvider, retrofitProvider);
  }

  public static EventSorterApiService newInstance(CoroutineScope coroutineScope,
      Retrofit retrofit) {
    return new EventSorterApiService(coroutineScope, retrofit);
  }
}
