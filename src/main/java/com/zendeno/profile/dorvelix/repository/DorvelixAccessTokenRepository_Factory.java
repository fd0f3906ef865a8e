/*
 * Supplies DorvelixAccessTokenRepository instances for Dagger: get pulls one
 * EncryptedPreferencesRepository and one IamRepository from the stored providers and hands them to
 * newInstance, which calls the repository constructor. The constructor and create only keep the
 * two providers and resolve nothing until get runs.
 */
package com.zendeno.profile.dorvelix.repository;

import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository;
import com.zendeno.iam.IamRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The scope metadata records the binding as Singleton-scoped, while this class itself keeps no
 * instance and builds a new one per get.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class DorvelixAccessTokenRepository_Factory implements Factory<DorvelixAccessTokenRepository> {
  private final Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider;

  private final Provider<IamRepository> iamRepositoryProvider;

  public DorvelixAccessTokenRepository_Factory(
      Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider,
      Provider<IamRepository> iamRepositoryProvider) {
    this.encryptedPreferencesRepositoryProvider = encryptedPreferencesRepositoryProvider;
    this.iamRepositoryProvider = iamRepositoryProvider;
  }

  @Override
  public DorvelixAccessTokenRepository get() {
    // Both providers are resolved on every call, encrypted preferences first and IAM second, which
    // is the order the constructor takes them.
    return newInstance(encryptedPreferencesRepositoryProvider.get(), iamRepositoryProvider.get());
  }

  public static DorvelixAccessTokenRepository_Factory create(
      Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider,
      Provider<IamRepository> iamRepositoryProvider) {
    return new DorvelixAccessTokenRepository_Factory(encryptedPreferencesRepositoryProvider, iamRepositoryProvider);
  }

  public static DorvelixAccessTokenRepository newInstance(
      EncryptedPreferencesRepository encryptedPreferencesRepository, IamRepository iamRepository) {
    return new DorvelixAccessTokenRepository(encryptedPreferencesRepository, iamRepository);
  }
}
