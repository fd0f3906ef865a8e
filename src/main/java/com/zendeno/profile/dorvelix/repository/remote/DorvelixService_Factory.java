/*
 * Builds DorvelixService from a CoroutineScope and a Retrofit, the same type that the Retrofit
 * factory in this package produces. Both providers stay unresolved until get() runs.
 */
package com.zendeno.profile.dorvelix.repository.remote;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import retrofit2.Retrofit;

/**
 * Both qualifiers are listed here, so the component must supply matching qualified bindings for
 * this factory's key or dependencies.
 */
@ScopeMetadata
@QualifierMetadata({
    "com.zendeno.dagger.ApplicationScope",
    "com.zendeno.dagger.BelongsTo"
})
@DaggerGenerated
public final class DorvelixService_Factory implements Factory<DorvelixService> {
  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<Retrofit> retrofitProvider;

  public DorvelixService_Factory(Provider<CoroutineScope> scopeProvider,
      Provider<Retrofit> retrofitProvider) {
    this.scopeProvider = scopeProvider;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public DorvelixService get() {
    // The service is unscoped, so each get() wraps the same qualified Retrofit in a new
    // DorvelixService.
    return newInstance(scopeProvider.get(), retrofitProvider.get());
  }

  public static DorvelixService_Factory create(Provider<CoroutineScope> scopeProvider,
      Provider<Retrofit> retrofitProvider) {
    return new DorvelixService_Factory(scopeProvider, retrofitProvider);
  }

  // Direct construction path. Its argument order must follow the DorvelixService constructor:
  // scope first, then Retrofit.
  public static DorvelixService newInstance(CoroutineScope scope, Retrofit retrofit) {
    return new DorvelixService(scope, retrofit);
  }
}
