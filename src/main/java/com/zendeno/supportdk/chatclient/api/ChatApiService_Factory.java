/*
 * Creates ChatApiService from a CoroutineScope and a Retrofit, both resolved from providers when
 * get runs. The qualifier metadata lists ApplicationScope and BelongsTo, so these dependencies
 * come from qualified bindings and are not matched by type alone.
 */
package com.zendeno.supportdk.chatclient.api;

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
public final class ChatApiService_Factory implements Factory<ChatApiService> {
  // An unqualified CoroutineScope binding would not satisfy this dependency; the scope used is the
  // one bound under the listed qualifier.
  private final Provider<CoroutineScope> coroutineScopeProvider;

  private final Provider<Retrofit> retrofitProvider;

  public ChatApiService_Factory(Provider<CoroutineScope> coroutineScopeProvider,
      Provider<Retrofit> retrofitProvider) {
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ChatApiService get() {
    // The scope is resolved before Retrofit, matching the parameter order of the ChatApiService
    // constructor.
    return newInstance(coroutineScopeProvider.get(), retrofitProvider.get());
  }

  public static ChatApiService_Factory create(Provider<CoroutineScope> coroutineScopeProvider,
      Provider<Retrofit> retrofitProvider) {
    return new ChatApiService_Factory(coroutineScopeProvider, retrofitProvider);
  }

  // Calls the constructor directly with no null checks, unlike the module-backed factories here
  // that use checkNotNullFromProvides.
  public static ChatApiService newInstance(CoroutineScope coroutineScope, Retrofit retrofit) {
    return new ChatApiService(coroutineScope, retrofit);
  }
}
