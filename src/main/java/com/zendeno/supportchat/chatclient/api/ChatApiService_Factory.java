/*
 * Creates ChatApiService for Dagger from a coroutine scope and a Retrofit, both qualified bindings
 * as the qualifier metadata records, and marks the service singleton-scoped. get() resolves the
 * scope first and the Retrofit second on every call, then passes them to newInstance, which calls
 * the service constructor. The factory itself holds no instance.
 */
package com.zendeno.supportchat.chatclient.api;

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
    "cast"
})
public final class ChatApiService_Factory implements Factory<ChatApiService> {
  private final Provider<CoroutineScope> coroutineScopeProvider;

  private final Provider<Retrofit> retrofitProvider;

  public ChatApiService_Factory(Provider<CoroutineScope> coroutineScopeProvider,
      Provider<Retrofit> retrofitProvider) {
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ChatApiService get() {
    return newInstance(coroutineScopeProvider.get(), retrofitProvider.get());
  }

  public static ChatApiService_Factory create(Provider<CoroutineScope> coroutineScopeProvider,
      Provider<Retrofit> retrofitProvider) {
    return new ChatApiService_Factory(coroutineScopeProvider, retrofitProvider);
  }

  // Builds the service from already resolved arguments, for callers that bypass the providers.
  public static ChatApiService newInstance(CoroutineScope coroutineScope, Retrofit retrofit) {
    return new ChatApiService(coroutineScope, retrofit);
  }
}
