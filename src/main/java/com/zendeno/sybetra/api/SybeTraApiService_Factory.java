/*
 * Dagger factory that builds SybeTraApiService from a CoroutineScope and a Retrofit supplied
 * through providers. get() resolves both providers and forwards them to the static newInstance,
 * which also serves callers that already hold the two values.
 */
package com.zendeno.sybetra.api;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import retrofit2.Retrofit;

/**
 * The metadata names the ApplicationScope and BelongsTo qualifiers and Singleton scope. Because
 * get() constructs a new service on each call, keeping a single instance is left to the component.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({"com.zendeno.dagger.ApplicationScope", "com.zendeno.dagger.BelongsTo"})
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SybeTraApiService_Factory implements Factory<SybeTraApiService> {
  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<Retrofit> retrofitProvider;

  public SybeTraApiService_Factory(Provider<CoroutineScope> scopeProvider,
      Provider<Retrofit> retrofitProvider) {
    this.scopeProvider = scopeProvider;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public SybeTraApiService get() {
    // Obtains the scope first and the Retrofit second, then builds a new service from them.
    return newInstance(scopeProvider.get(), retrofitProvider.get());
  }

  public static SybeTraApiService_Factory create(
      Provider<CoroutineScope> scopeProvider, Provider<Retrofit> retrofitProvider) {
    return new SybeTraApiService_Factory(scopeProvider, retrofitProvider);
  }

  public static SybeTraApiService newInstance(CoroutineScope scope,
      Retrofit retrofit) {
    return new SybeTraApiService(scope, retrofit);
  }
}
