/*
 * Creates LiveTrackingApiService from a CoroutineScope and a Retrofit, both resolved lazily
 * through providers; the metadata lists the ApplicationScope and BelongsTo qualifiers used on
 * these dependencies, the latter matching the Retrofit factory in this package.
 */
package com.zendeno.livetracking.api;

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
    "rawtypes"
})
public final class LiveTrackingApiService_Factory implements Factory<LiveTrackingApiService> {
  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<Retrofit> retrofitProvider;

  public LiveTrackingApiService_Factory(Provider<CoroutineScope> scopeProvider,
      Provider<Retrofit> retrofitProvider) {
    this.scopeProvider = scopeProvider;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public LiveTrackingApiService get() {
    // The scope is resolved first, then Retrofit, and each get() builds a new service object.
    return newInstance(scopeProvider.get(), retrofitProvider.get());
  }

  public static LiveTrackingApiService_Factory create(Provider<CoroutineScope> scopeProvider,
      Provider<Retrofit> retrofitProvider) {
    return new LiveTrackingApiService_Factory(scopeProvider, retrofitProvider);
  }

  // Lets the component construct the service from values it has already resolved.
  public static LiveTrackingApiService newInstance(CoroutineScope scope, Retrofit retrofit) {
    return new LiveTrackingApiService(scope, retrofit);
  }
}
