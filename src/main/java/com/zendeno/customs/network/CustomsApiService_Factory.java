/*
 * Creates CustomsApiService from two providers: a coroutine scope and a Retrofit instance. get
 * draws one value from each and passes them to newInstance, which callers can also use directly.
 * The qualifier metadata lists the ApplicationScope and BelongsTo qualifiers used by this
 * binding's inputs.
 */
package com.zendeno.customs.network;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import retrofit2.Retrofit;

/**
 * The Singleton scope is applied by the component that wraps this factory, while get itself builds
 * a new service on every call.
 */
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
public final class CustomsApiService_Factory implements Factory<CustomsApiService> {
  private final Provider<CoroutineScope> coroutineScopeProvider;

  private final Provider<Retrofit> retrofitProvider;

  public CustomsApiService_Factory(Provider<CoroutineScope> coroutineScopeProvider,
      Provider<Retrofit> retrofitProvider) {
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CustomsApiService get() {
    // Java evaluates arguments left to right, so the scope provider is asked before the Retrofit
    // provider.
    return newInstance(coroutineScopeProvider.get(), retrofitProvider.get());
  }

  public static CustomsApiService_Factory create(Provider<CoroutineScope> coroutineScopeProvider,
      Provider<Retrofit> retrofitProvider) {
    return new CustomsApiService_Factory(coroutineScopeProvider, retrofitProvider);
  }

  public static CustomsApiService newInstance(CoroutineScope coroutineScope, Retrofit retrofit) {
    return new CustomsApiService(coroutineScope, retrofit);
  }
}
