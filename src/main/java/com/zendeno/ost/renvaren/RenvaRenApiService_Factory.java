/*
 * Creates RenvaRenApiService from a coroutine scope and a Retrofit instance. get pulls both from
 * their providers in that order and hands them to the static newInstance, which callers can also
 * use directly or through create.
 */
package com.zendeno.ost.renvaren;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import retrofit2.Retrofit;

/**
 * The scope metadata records Singleton, but this factory does not cache: each get builds a new
 * service, so single-instance behavior depends on the component that wraps it.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({"com.zendeno.dagger.ApplicationScope", "com.zendeno.dagger.BelongsTo"})
@DaggerGenerated
public final class RenvaRenApiService_Factory implements Factory<RenvaRenApiService> {
  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<Retrofit> retrofitProvider;

  public RenvaRenApiService_Factory(Provider<CoroutineScope> scopeProvider,
      Provider<Retrofit> retrofitProvider) {
    this.scopeProvider = scopeProvider;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RenvaRenApiService get() {
    return newInstance(scopeProvider.get(), retrofitProvider.get());
  }

  public static RenvaRenApiService_Factory create(Provider<CoroutineScope> scopeProvider,
      Provider<Retrofit> retrofitProvider) {
    return new RenvaRenApiService_Factory(scopeProvider, retrofitProvider);
  }

  public static RenvaRenApiService newInstance(CoroutineScope scope, Retrofit retrofit) {
    return new RenvaRenApiService(scope, retrofit);
  }
}
