/*
 * Builds ObletiaApiService from a coroutine scope, a Retrofit and an
 * EncryptedPreferencesRepository. get() resolves them in that order and passes them to
 * newInstance, which invokes the constructor directly, so no null check runs on the result.
 * create() and newInstance let callers wire or build the service without holding a factory
 * instance.
 */
package com.zendeno.obletia.network;

import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import retrofit2.Retrofit;

/**
 * Constructs ObletiaApiService with an application-wide coroutine scope and the BelongsTo-qualified
 * Retrofit, so background work outlives single screens.
 */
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
    "KotlinInternalInJava"
})
public final class ObletiaApiService_Factory implements Factory<ObletiaApiService> {
  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<Retrofit> retrofitProvider;

  // Passed through to the service unchanged; the factory itself never reads from the repository.
  private final Provider<EncryptedPreferencesRepository> repositoryProvider;

  public ObletiaApiService_Factory(Provider<CoroutineScope> scopeProvider,
      Provider<Retrofit> retrofitProvider,
      Provider<EncryptedPreferencesRepository> repositoryProvider) {
    this.scopeProvider = scopeProvider;
    this.retrofitProvider = retrofitProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ObletiaApiService get() {
    // Providers are asked in scope, Retrofit, repository order on each call. A new service is
    // built every time, since nothing is cached in this factory.
    return newInstance(scopeProvider.get(), retrofitProvider.get(), repositoryProvider.get());
  }

  public static ObletiaApiService_Factory create(Provider<CoroutineScope> scopeProvider,
      Provider<Retrofit> retrofitProvider,
      Provider<EncryptedPreferencesRepository> repositoryProvider) {
    return new ObletiaApiService_Factory(scopeProvider, retrofitProvider, repositoryProvider);
  }

  public static ObletiaApiService newInstance(CoroutineScope scope, Retrofit retrofit,
      EncryptedPreferencesRepository repository) {
    return new ObletiaApiService(scope, retrofit, repository);
  }
}
