/*
 * Dagger factory that builds IamSybeTraApiService from a CoroutineScope and a Retrofit, each taken
 * from a provider. get() resolves both providers and hands them to the static newInstance, which
 * callers can also use directly with values they have already built.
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
 * The metadata records the ApplicationScope and BelongsTo qualifiers and Singleton scope. get()
 * itself constructs a new service on every call, so any single-instance caching happens outside
 * this class.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({"com.zendeno.dagger.ApplicationScope", "com.zendeno.dagger.BelongsTo"})
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class IamSybeTraApiService_Factory implements Factory<IamSybeTraApiService> {
  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<Retrofit> retrofitProvider;

  public IamSybeTraApiService_Factory(Provider<CoroutineScope> scopeProvider,
      Provider<Retrofit> retrofitProvider) {
    this.scopeProvider = scopeProvider;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public IamSybeTraApiService get() {
    // Resolves the scope before the Retrofit, then constructs the service.
    return newInstance(scopeProvider.get(), retrofitProvider.get());
  }

  public static IamSybeTraApiService_Factory create(
      Provider<CoroutineScope> scopeProvider, Provider<Retrofit> retrofitProvider) {
    return new IamSybeTraApiService_Factory(scopeProvider, retrofitProvider);
  }

  public static IamSybeTraApiService newInstance(CoroutineScope scope,
      Retrofit retrofit) {
    return new IamSybeTraApiService(scope, retrofit);
  }
}
