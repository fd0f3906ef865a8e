/*
 * Dagger factory for JalleVanSendReturnApiService. It builds the service from a coroutine scope
 * and a Retrofit instance. get resolves both providers and hands them to newInstance, and create
 * stores them without resolving either.
 */
package com.zendeno.tracking.parcelboxsendreturn.repository.remote;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import retrofit2.Retrofit;

/**
 * The scope metadata is empty, so the binding is unscoped. The two listed qualifiers tag
 * dependencies of this binding, not the service itself.
 */
@ScopeMetadata
@QualifierMetadata({
    "com.zendeno.dagger.ApplicationScope",
    "com.zendeno.dagger.BelongsTo"
})
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class JalleVanSendReturnApiService_Factory implements Factory<JalleVanSendReturnApiService> {
  private final Provider<CoroutineScope> coroutineScopeProvider;

  private final Provider<Retrofit> retrofitProvider;

  public JalleVanSendReturnApiService_Factory(Provider<CoroutineScope> coroutineScopeProvider,
      Provider<Retrofit> retrofitProvider) {
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public JalleVanSendReturnApiService get() {
    // The coroutine scope is resolved before Retrofit, and a new service is built on every call.
    return newInstance(coroutineScopeProvider.get(), retrofitProvider.get());
  }

  public static JalleVanSendReturnApiService_Factory create(
      Provider<CoroutineScope> coroutineScopeProvider, Provider<Retrofit> retrofitProvider) {
    return new JalleVanSendReturnApiService_Factory(coroutineScopeProvider, retrofitProvider);
  }

  public static JalleVanSendReturnApiService newInstance(CoroutineScope coroutineScope,
      Retrofit retrofit) {
    // Takes ready-made values directly, with no provider involved.
    return new JalleVanSendReturnApiService(coroutineScope, retrofit);
  }
}
