/*
 * Builds IamDelegateApiService from a CoroutineScope and a Retrofit, both taken from injected
 * providers. The qualifier metadata names an application-scope qualifier and BelongsTo, so these
 * two dependencies come from qualified bindings rather than from any CoroutineScope or Retrofit in
 * the graph. create wires the providers once, and get resolves them and calls the constructor
 * through newInstance.
 */
package com.zendeno.network.delegate;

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
public final class IamDelegateApiService_Factory implements Factory<IamDelegateApiService> {
  private final Provider<CoroutineScope> coroutineScopeProvider;

  private final Provider<Retrofit> retrofitProvider;

  public IamDelegateApiService_Factory(Provider<CoroutineScope> coroutineScopeProvider,
      Provider<Retrofit> retrofitProvider) {
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.retrofitProvider = retrofitProvider;
  }

  // Each call builds a new service; the recorded Singleton scope is enforced outside this factory.
  @Override
  public IamDelegateApiService get() {
    return newInstance(coroutineScopeProvider.get(), retrofitProvider.get());
  }

  public static IamDelegateApiService_Factory create(
      Provider<CoroutineScope> coroutineScopeProvider, Provider<Retrofit> retrofitProvider) {
    return new IamDelegateApiService_Factory(coroutineScopeProvider, retrofitProvider);
  }

  public static IamDelegateApiService newInstance(CoroutineScope coroutineScope,
      Retrofit retrofit) {
    return new IamDelegateApiService(coroutineScope, retrofit);
  }
}
