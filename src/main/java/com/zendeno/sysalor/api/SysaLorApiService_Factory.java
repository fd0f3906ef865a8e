/*
 * Builds SysaLorApiService from a coroutine scope, a Retrofit instance and a
 * PreferencesRepository. get() reads the three providers in that order and forwards them to
 * newInstance, which calls the service constructor directly. The qualifier metadata lists
 * ApplicationScope and BelongsTo, so some of these dependencies come from qualified bindings
 * rather than from plain ones of the same type.
 */
package com.zendeno.sysalor.api;

import com.zendeno.common.preferences.PreferencesRepository;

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
public final class SysaLorApiService_Factory implements Factory<SysaLorApiService> {
  private final Provider<CoroutineScope> coroutineScopeProvider;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  public SysaLorApiService_Factory(Provider<CoroutineScope> coroutineScopeProvider,
      Provider<Retrofit> retrofitProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider) {
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.retrofitProvider = retrofitProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
  }

  @Override
  public SysaLorApiService get() {
    // There is no caching here: each call constructs a new service, and keeping a single instance
    // is left to the graph that holds this factory.
    return newInstance(coroutineScopeProvider.get(), retrofitProvider.get(), preferencesRepositoryProvider.get());
  }

  public static SysaLorApiService_Factory create(
      Provider<CoroutineScope> coroutineScopeProvider, Provider<Retrofit> retrofitProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider) {
    return new SysaLorApiService_Factory(coroutineScopeProvider, retrofitProvider, preferencesRepositoryProvider);
  }

  public static SysaLorApiService newInstance(CoroutineScope coroutineScope, Retrofit retrofit,
      PreferencesRepository preferencesRepository) {
    // The argument order must match the SysaLorApiService constructor: scope, Retrofit, then
    // preferences.
    return new SysaLorApiService(coroutineScope, retrofit, preferencesRepository);
  }
}
