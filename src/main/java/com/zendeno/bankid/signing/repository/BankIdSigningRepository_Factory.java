/*
 * Builds BankIdSigningRepository instances for a Dagger graph from three providers: an API
 * service, encrypted preferences and a database manager. The constructor only stores the
 * providers. get() pulls one value from each provider, in the order API service, preferences,
 * database manager, and hands them to newInstance, which calls the repository constructor.
 * create() is a static alternative to the constructor and takes the same argument order. The
 * Singleton scope metadata records that the graph should keep one instance; get() itself does no
 * caching and returns a new repository on each call.
 */
package com.zendeno.bankid.signing.repository;

import com.zendeno.bankid.signing.network.BankIdSigningSybeTraApiService;
import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository;
import com.zendeno.sybetra.persistence.SybeTraDbManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class BankIdSigningRepository_Factory implements Factory<BankIdSigningRepository> {
  private final Provider<BankIdSigningSybeTraApiService> sybeTraApiServiceProvider;

  private final Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider;

  private final Provider<SybeTraDbManager> sybeTraDbManagerProvider;

  public BankIdSigningRepository_Factory(
      Provider<BankIdSigningSybeTraApiService> sybeTraApiServiceProvider,
      Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider,
      Provider<SybeTraDbManager> sybeTraDbManagerProvider) {
    this.sybeTraApiServiceProvider = sybeTraApiServiceProvider;
    this.encryptedPreferencesRepositoryProvider = encryptedPreferencesRepositoryProvider;
    this.sybeTraDbManagerProvider = sybeTraDbManagerProvider;
  }

  @Override
  public BankIdSigningRepository get() {
    // Each provider is resolved here, at call time, and not in the constructor, so dependencies
    // are fetched only when a repository is requested.
    return newInstance(sybeTraApiServiceProvider.get(), encryptedPreferencesRepositoryProvider.get(), sybeTraDbManagerProvider.get());
  }

  public static BankIdSigningRepository_Factory create(
      Provider<BankIdSigningSybeTraApiService> sybeTraApiServiceProvider,
      Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider,
      Provider<SybeTraDbManager> sybeTraDbManagerProvider) {
    return new BankIdSigningRepository_Factory(sybeTraApiServiceProvider, encryptedPreferencesRepositoryProvider, sybeTraDbManagerProvider);
  }

  public static BankIdSigningRepository newInstance(
      BankIdSigningSybeTraApiService sybeTraApiService,
      EncryptedPreferencesRepository encryptedPreferencesRepository,
      SybeTraDbManager sybeTraDbManager) {
    // Code that already holds the three dependencies can build a repository here without
    // providers; the arguments pass straight through in constructor order.
    return new BankIdSigningRepository(sybeTraApiService, encryptedPreferencesRepository, sybeTraDbManager);
  }
}
