/*
 * Constructs MailBoxApiService from a CoroutineScope and a Retrofit, each taken from a provider on
 * every get(). The scope metadata marks the service as a singleton. The qualifier metadata lists
 * ApplicationScope and BelongsTo, the qualifiers Dagger uses to choose which CoroutineScope and
 * Retrofit bindings are injected.
 */
package com.zendeno.map.findpostnordlocations.mailboxes;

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
public final class MailBoxApiService_Factory implements Factory<MailBoxApiService> {
  // Kept as a provider, so the scope is looked up only when the service is built, not when the
  // factory is created.
  private final Provider<CoroutineScope> coroutineScopeProvider;

  private final Provider<Retrofit> retrofitProvider;

  public MailBoxApiService_Factory(Provider<CoroutineScope> coroutineScopeProvider,
      Provider<Retrofit> retrofitProvider) {
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public MailBoxApiService get() {
    return newInstance(coroutineScopeProvider.get(), retrofitProvider.get());
  }

  public static MailBoxApiService_Factory create(Provider<CoroutineScope> coroutineScopeProvider,
      Provider<Retrofit> retrofitProvider) {
    return new MailBoxApiService_Factory(coroutineScopeProvider, retrofitProvider);
  }

  // The argument order matches MailBoxApiService's constructor: the scope first, then Retrofit.
  public static MailBoxApiService newInstance(CoroutineScope coroutineScope, Retrofit retrofit) {
    return new MailBoxApiService(coroutineScope, retrofit);
  }
}
