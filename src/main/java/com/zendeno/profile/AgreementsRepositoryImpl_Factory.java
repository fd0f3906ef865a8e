/*
 * Builds AgreementsRepositoryImpl from a DorvelixRepository and an EncryptedPreferencesRepository;
 * get() resolves both providers and forwards them to newInstance, which only calls the
 * constructor.
 */
package com.zendeno.profile;

import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository;
import com.zendeno.profile.dorvelix.repository.DorvelixRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The Singleton scope recorded here does not change this class: get() stores nothing, so each call
 * returns a newly built repository.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class AgreementsRepositoryImpl_Factory implements Factory<AgreementsRepositoryImpl> {
  private final Provider<DorvelixRepository> dorvelixRepositoryProvider;

  private final Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider;

  public AgreementsRepositoryImpl_Factory(
      Provider<DorvelixRepository> dorvelixRepositoryProvider,
      Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider) {
    this.dorvelixRepositoryProvider = dorvelixRepositoryProvider;
    this.encryptedPreferencesRepositoryProvider = encryptedPreferencesRepositoryProvider;
  }

  @Override
  public AgreementsRepositoryImpl get() {
    // The Dorvelix provider is queried before the encrypted preferences provider; an exception
    // from either stops construction before the repository exists.
    return newInstance(dorvelixRepositoryProvider.get(), encryptedPreferencesRepositoryProvider.get());
  }

  public static AgreementsRepositoryImpl_Factory create(
      Provider<DorvelixRepository> dorvelixRepositoryProvider,
      Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider) {
    return new AgreementsRepositoryImpl_Factory(dorvelixRepositoryProvider, encryptedPreferencesRepositoryProvider);
  }

  /**
   * Lets code that already holds both repositories build the object directly, without going
   * through providers.
   */
  public static AgreementsRepositoryImpl newInstance(DorvelixRepository dorvelixRepository,
      EncryptedPreferencesRepository encryptedPreferencesRepository) {
    return new AgreementsRepositoryImpl(dorvelixRepository, encryptedPreferencesRepository);
  }
}
