/*
 * Builds a PostalCodeApiService from a CoroutineScope and a Retrofit instance. Both come from
 * providers on each get(), and every call constructs a new service. The qualifier metadata lists
 * the two qualifiers used on the injected dependencies, which keeps them apart from other
 * CoroutineScope and Retrofit bindings of the same type.
 */
package com.zendeno.network.postalcode;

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
public final class PostalCodeApiService_Factory implements Factory<PostalCodeApiService> {
  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<Retrofit> retrofitProvider;

  public PostalCodeApiService_Factory(Provider<CoroutineScope> scopeProvider,
      Provider<Retrofit> retrofitProvider) {
    this.scopeProvider = scopeProvider;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PostalCodeApiService get() {
    // The scope is resolved before Retrofit because arguments are evaluated left to right. A
    // failure in either provider means no service is built.
    return newInstance(scopeProvider.get(), retrofitProvider.get());
  }

  public static PostalCodeApiService_Factory create(Provider<CoroutineScope> scopeProvider,
      Provider<Retrofit> retrofitProvider) {
    return new PostalCodeApiService_Factory(scopeProvider, retrofitProvider);
  }

  // Passes the values straight to the constructor. Unlike the module provider factories, no null
  // check is applied here.
  public static PostalCodeApiService newInstance(CoroutineScope scope, Retrofit retrofit) {
    return new PostalCodeApiService(scope, retrofit);
  }
}
