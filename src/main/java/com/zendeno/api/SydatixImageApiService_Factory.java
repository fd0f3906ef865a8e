/*
 * Supplies the image API service as a Dagger factory: get() pulls a Retrofit from the injected
 * provider and hands it to newInstance, which calls the service constructor. create() builds the
 * factory for the component, and newInstance can build the service directly from a Retrofit
 * already in hand.
 */
package com.zendeno.api;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Dagger factory for the Sydatix image API service; the Retrofit it receives is the one bound
 * under the BelongsTo qualifier.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.zendeno.dagger.BelongsTo")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SydatixImageApiService_Factory implements Factory<SydatixImageApiService> {
  // Resolved on every get() call, and the factory keeps nothing, so whether the same Retrofit
  // comes back each time depends on how that binding is scoped.
  private final Provider<Retrofit> retrofitProvider;

  public SydatixImageApiService_Factory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public SydatixImageApiService get() {
    return newInstance(retrofitProvider.get());
  }

  public static SydatixImageApiService_Factory create(Provider<Retrofit> retrofitProvider) {
    return new SydatixImageApiService_Factory(retrofitProvider);
  }

  public static SydatixImageApiService newInstance(Retrofit retrofit) {
    return new SydatixImageApiService(retrofit);
  }
}
