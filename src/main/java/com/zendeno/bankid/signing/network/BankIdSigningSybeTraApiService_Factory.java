/*
 * Builds BankIdSigningSybeTraApiService from a CoroutineScope, a Retrofit instance and a
 * PreferencesRepository. The class records the ApplicationScope and BankIdSigningQualifier
 * qualifiers for its inputs. BankIdSigningQualifier is the same qualifier the Retrofit factory
 * above carries, which ties this service to that signing-specific Retrofit.
 */
package com.zendeno.bankid.signing.network;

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
    "com.zendeno.bankid.signing.dagger.BankIdSigningQualifier"
})
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BankIdSigningSybeTraApiService_Factory implements Factory<BankIdSigningSybeTraApiService> {
  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  public BankIdSigningSybeTraApiService_Factory(
      Provider<CoroutineScope> scopeProvider, Provider<Retrofit> retrofitProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider) {
    this.scopeProvider = scopeProvider;
    this.retrofitProvider = retrofitProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
  }

  @Override
  public BankIdSigningSybeTraApiService get() {
    // On every call the providers are resolved in the order scope, Retrofit, preferences, and a
    // new service is constructed.
    return newInstance(scopeProvider.get(), retrofitProvider.get(), preferencesRepositoryProvider.get());
  }

  public static BankIdSigningSybeTraApiService_Factory create(
      Provider<CoroutineScope> scopeProvider, Provider<Retrofit> retrofitProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider) {
    return new BankIdSigningSybeTraApiService_Factory(scopeProvider, retrofitProvider, preferencesRepositoryProvider);
  }

  public static BankIdSigningSybeTraApiService newInstance(CoroutineScope scope,
      Retrofit retrofit, PreferencesRepository preferencesRepository) {
    // Static so the service can be built directly from ready dependencies without any providers.
    return new BankIdSigningSybeTraApiService(scope, retrofit, preferencesRepository);
  }
}
