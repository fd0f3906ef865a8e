/*
 * Builds BankIdApiService for Dagger. get() resolves a CoroutineScope, a Retrofit and a
 * BankIdEnvironment from their providers and passes all three through newInstance to the service
 * constructor. The qualifier metadata lists ApplicationScope and BankId, so some of these inputs
 * come from qualified bindings instead of unqualified ones.
 */
package com.zendeno.bankid.api;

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
    "com.zendeno.bankid.authentication.BankId"
})
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BankIdApiService_Factory implements Factory<BankIdApiService> {
  // Resolved on each get(), like the other two providers. The factory keeps no service instance,
  // so any single-instance behaviour comes from how the component scopes this binding.
  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<BankIdEnvironment> environmentProvider;

  public BankIdApiService_Factory(Provider<CoroutineScope> scopeProvider,
      Provider<Retrofit> retrofitProvider, Provider<BankIdEnvironment> environmentProvider) {
    this.scopeProvider = scopeProvider;
    this.retrofitProvider = retrofitProvider;
    this.environmentProvider = environmentProvider;
  }

  @Override
  public BankIdApiService get() {
    return newInstance(scopeProvider.get(), retrofitProvider.get(), environmentProvider.get());
  }

  public static BankIdApiService_Factory create(Provider<CoroutineScope> scopeProvider,
      Provider<Retrofit> retrofitProvider, Provider<BankIdEnvironment> environmentProvider) {
    return new BankIdApiService_Factory(scopeProvider, retrofitProvider, environmentProvider);
  }

  // Argument order must match the BankIdApiService constructor: scope, Retrofit, environment.
  public static BankIdApiService newInstance(CoroutineScope scope, Retrofit retrofit,
      BankIdEnvironment environment) {
    return new BankIdApiService(scope, retrofit, environment);
  }
}
