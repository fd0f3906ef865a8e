/*
 * Builds ExperienceFeedbackApiService from a coroutine scope and a Retrofit instance. The
 * qualifier metadata records that the scope is the one bound under ApplicationScope, so work
 * launched on it is tied to that application-wide scope rather than to a screen. get() resolves
 * both providers and calls the constructor through newInstance. Singleton caching is applied by
 * the component, not by this factory.
 */
package com.zendeno.tracking.experiencefeedback.network;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import retrofit2.Retrofit;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.zendeno.dagger.ApplicationScope")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ExperienceFeedbackApiService_Factory implements Factory<ExperienceFeedbackApiService> {
  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<Retrofit> retrofitProvider;

  public ExperienceFeedbackApiService_Factory(Provider<CoroutineScope> scopeProvider,
      Provider<Retrofit> retrofitProvider) {
    this.scopeProvider = scopeProvider;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ExperienceFeedbackApiService get() {
    return newInstance(scopeProvider.get(), retrofitProvider.get());
  }

  public static ExperienceFeedbackApiService_Factory create(
      Provider<CoroutineScope> scopeProvider, Provider<Retrofit> retrofitProvider) {
    return new ExperienceFeedbackApiService_Factory(scopeProvider, retrofitProvider);
  }

  // Constructs the service directly from resolved values, for callers that already hold a scope
  // and a Retrofit.
  public static ExperienceFeedbackApiService newInstance(CoroutineScope scope, Retrofit retrofit) {
    return new ExperienceFeedbackApiService(scope, retrofit);
  }
}
