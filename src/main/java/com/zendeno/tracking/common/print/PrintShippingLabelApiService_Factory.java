/*
 * Creates the shipping label API service from an application-scoped CoroutineScope and the
 * qualified Retrofit instance. The two qualifiers in the metadata mark those two inputs.
 */
package com.zendeno.tracking.common.print;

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
public final class PrintShippingLabelApiService_Factory implements Factory<PrintShippingLabelApiService> {
  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<Retrofit> retrofitProvider;

  public PrintShippingLabelApiService_Factory(Provider<CoroutineScope> scopeProvider,
      Provider<Retrofit> retrofitProvider) {
    this.scopeProvider = scopeProvider;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PrintShippingLabelApiService get() {
    // Each call builds a new service from freshly resolved providers.
    return newInstance(scopeProvider.get(), retrofitProvider.get());
  }

  public static PrintShippingLabelApiService_Factory create(Provider<CoroutineScope> scopeProvider,
      Provider<Retrofit> retrofitProvider) {
    return new PrintShippingLabelApiService_Factory(scopeProvider, retrofitProvider);
  }

  // Calls the constructor directly with no null check, unlike the module provides methods.
  public static PrintShippingLabelApiService newInstance(CoroutineScope scope, Retrofit retrofit) {
    return new PrintShippingLabelApiService(scope, retrofit);
  }
}
