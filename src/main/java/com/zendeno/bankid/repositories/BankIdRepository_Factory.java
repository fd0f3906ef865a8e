/*
 * Dagger factory that constructs a BankIdRepository from encrypted preferences, the API service
 * and the IAM repository. get() resolves the three providers in that order and forwards them to
 * newInstance, whose argument order must match the repository constructor.
 */
package com.zendeno.bankid.repositories;

import com.zendeno.bankid.api.BankIdApiService;
import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository;
import com.zendeno.iam.IamRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Singleton scope is recorded only as metadata; this factory makes a new repository on each get(),
 * and keeping a single instance is left to the component that wraps it.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class BankIdRepository_Factory implements Factory<BankIdRepository> {
  private final Provider<EncryptedPreferencesRepository> preferencesProvider;

  private final Provider<BankIdApiService> apiServiceProvider;

  private final Provider<IamRepository> iamRepositoryProvider;

  public BankIdRepository_Factory(Provider<EncryptedPreferencesRepository> preferencesProvider,
      Provider<BankIdApiService> apiServiceProvider,
      Provider<IamRepository> iamRepositoryProvider) {
    this.preferencesProvider = preferencesProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.iamRepositoryProvider = iamRepositoryProvider;
  }

  @Override
  public BankIdRepository get() {
    return newInstance(preferencesProvider.get(), apiServiceProvider.get(), iamRepositoryProvider.get());
  }

  public static BankIdRepository_Factory create(
      Provider<EncryptedPreferencesRepository> preferencesProvider,
      Provider<BankIdApiService> apiServiceProvider, Provider<IamRepository> iamRepositoryProvider) {
    return new BankIdRepository_Factory(preferencesProvider, apiServiceProvider, iamRepositoryProvider);
  }

  /**
   * Static, so a component can build the repository without holding a factory instance.
   */
  public static BankIdRepository newInstance(EncryptedPreferencesRepository preferences,
      BankIdApiService apiService, IamRepository iamRepository) {
    return new BankIdRepository(preferences, apiService, iamRepository);
  }
}
