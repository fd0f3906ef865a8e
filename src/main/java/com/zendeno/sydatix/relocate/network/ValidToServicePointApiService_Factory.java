/*
 * Builds ValidToServicePointApiService objects by taking a CoroutineScope and a Retrofit from the
 * two held providers on each get() call and passing them to newInstance. The scope metadata marks
 * the service as activity-retained, so the component keeps one instance per retained scope instead
 * of building one for each injection. The qualifier metadata records that the scope and Retrofit
 * used here are the qualified bindings, not the plain types.
 */
package com.zendeno.sydatix.relocate.network;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import retrofit2.Retrofit;

@ScopeMetadata("dagger.hilt.android.scopes.ActivityRetainedScoped")
@QualifierMetadata({
  "com.zendeno.dagger.ApplicationScope",
  "com.zendeno.sydatix.relocate.network.ValidToServicePointQualifier"
})
@DaggerGenerated
public final class ValidToServicePointApiService_Factory implements Factory<ValidToServicePointApiService> {
  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<Retrofit> retrofitProvider;

  public ValidToServicePointApiService_Factory(Provider<CoroutineScope> scopeProvider,
      Provider<Retrofit> retrofitProvider) {
    this.scopeProvider = scopeProvider;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ValidToServicePointApiService get() {
    // Both providers are read again on each call, scope first and then Retrofit, in constructor
    // order.
    return newInstance(scopeProvider.get(), retrofitProvider.get());
  }

  public static ValidToServicePointApiService_Factory create(
      Provider<CoroutineScope> scopeProvider, Provider<Retrofit> retrofitProvider) {
    return new ValidToServicePointApiService_Factory(scopeProvider, retrofitProvider);
  }

  // Builds the service from values that are already resolved, without going through the providers.
  public static ValidToServicePointApiService newInstance(CoroutineScope scope,
      Retrofit retrofit) {
    return new ValidToServicePointApiService(scope, retrofit);
  }
}
