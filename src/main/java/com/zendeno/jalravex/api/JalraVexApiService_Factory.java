/*
 * Creates the JalraVex API service from a coroutine scope and a Retrofit instance, each obtained
 * from a Provider only when get() runs. The qualifier metadata shows that the injected scope and
 * Retrofit are qualified bindings, so the component must supply those specific variants and not
 * the plain unqualified ones.
 */
package com.zendeno.jalravex.api;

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
public final class JalraVexApiService_Factory implements Factory<JalraVexApiService> {
  private final Provider<CoroutineScope> coroutineScopeProvider;

  private final Provider<Retrofit> retrofitProvider;

  public JalraVexApiService_Factory(Provider<CoroutineScope> coroutineScopeProvider,
      Provider<Retrofit> retrofitProvider) {
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.retrofitProvider = retrofitProvider;
  }

  // Resolves the scope first and Retrofit second, then delegates to newInstance, which calls the
  // service constructor directly.
  @Override
  public JalraVexApiService get() {
    return newInstance(coroutineScopeProvider.get(), retrofitProvider.get());
  }

  public static JalraVexApiService_Factory create(
      Provider<CoroutineScope> coroutineScopeProvider, Provider<Retrofit> retrofitProvider) {
    return new JalraVexApiService_Factory(coroutineScopeProvider, retrofitProvider);
  }

  public static JalraVexApiService newInstance(CoroutineScope coroutineScope,
      Retrofit retrofit) {
    return new JalraVexApiService(coroutineScope, retrofit);
  }
}
