/*
 * Creates BusyHoursApiService from a CoroutineScope and a Retrofit. The ApplicationScope and
 * BelongsTo qualifiers mean its inputs are tagged bindings rather than any plain CoroutineScope or
 * Retrofit. The service is Singleton-scoped. BusyHoursRepository_Factory and
 * BusyHoursActivity_MembersInjector both take it through a provider.
 */
package com.zendeno.map.busyhours;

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
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class BusyHoursApiService_Factory implements Factory<BusyHoursApiService> {
  private final Provider<CoroutineScope> coroutineScopeProvider;

  private final Provider<Retrofit> retrofitProvider;

  public BusyHoursApiService_Factory(Provider<CoroutineScope> coroutineScopeProvider,
      Provider<Retrofit> retrofitProvider) {
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public BusyHoursApiService get() {
    // Argument order follows the service constructor: coroutine scope first, Retrofit second.
    return newInstance(coroutineScopeProvider.get(), retrofitProvider.get());
  }

  public static BusyHoursApiService_Factory create(
      Provider<CoroutineScope> coroutineScopeProvider, Provider<Retrofit> retrofitProvider) {
    return new BusyHoursApiService_Factory(coroutineScopeProvider, retrofitProvider);
  }

  public static BusyHoursApiService newInstance(CoroutineScope coroutineScope, Retrofit retrofit) {
    return new BusyHoursApiService(coroutineScope, retrofit);
  }
}
