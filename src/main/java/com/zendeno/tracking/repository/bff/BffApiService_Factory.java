/*
 * Creates BffApiService instances by passing a CoroutineScope and a Retrofit, each fetched from
 * its provider, to the service's constructor. newInstance holds that constructor call, so a
 * component can also build the service from values it already holds.
 */
package com.zendeno.tracking.repository.bff;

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
public final class BffApiService_Factory implements Factory<BffApiService> {
  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<Retrofit> retrofitProvider;

  public BffApiService_Factory(Provider<CoroutineScope> scopeProvider,
      Provider<Retrofit> retrofitProvider) {
    this.scopeProvider = scopeProvider;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public BffApiService get() {
    // Both providers are resolved on every call and no instance is kept here. Any reuse of one
    // service therefore depends on scoping applied outside this class.
    return newInstance(scopeProvider.get(), retrofitProvider.get());
  }

  public static BffApiService_Factory create(Provider<CoroutineScope> scopeProvider,
      Provider<Retrofit> retrofitProvider) {
    return new BffApiService_Factory(scopeProvider, retrofitProvider);
  }

  // Passes scope first and Retrofit second, matching the constructor's parameter order.
  public static BffApiService newInstance(CoroutineScope scope, Retrofit retrofit) {
    return new BffApiService(scope, retrofit);
  }
}
