/*
 * Creates InAppMessagingApiService from the BelongsTo-qualified Retrofit by resolving that
 * provider and handing the result to the service constructor. The singleton scope is applied by
 * the component, so get itself builds a new service on every call. newInstance allows construction
 * from an already-resolved Retrofit.
 */
package com.zendeno.inappmessaging.api;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.zendeno.dagger.BelongsTo")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class InAppMessagingApiService_Factory implements Factory<InAppMessagingApiService> {
  private final Provider<Retrofit> retrofitProvider;

  public InAppMessagingApiService_Factory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public InAppMessagingApiService get() {
    // The Retrofit is resolved only here, at call time, not when the factory is created.
    return newInstance(retrofitProvider.get());
  }

  public static InAppMessagingApiService_Factory create(Provider<Retrofit> retrofitProvider) {
    return new InAppMessagingApiService_Factory(retrofitProvider);
  }

  public static InAppMessagingApiService newInstance(Retrofit retrofit) {
    return new InAppMessagingApiService(retrofit);
  }
}
