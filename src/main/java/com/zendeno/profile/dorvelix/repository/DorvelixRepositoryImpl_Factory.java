/*
 * Assembles DorvelixRepositoryImpl from six dependencies: three preference stores (plain, common
 * and encrypted), a mock repository, a remote repository and a feature-toggle repository. The
 * factory holds one Provider per constructor parameter. create() wraps them into a factory, and
 * get() resolves each provider and hands the results to newInstance(), which calls the
 * constructor. Nothing is resolved until get() runs, so building the factory never constructs the
 * mock or remote repositories.
 */
package com.zendeno.profile.dorvelix.repository;

import com.zendeno.common.preferences.PreferencesRepository;
import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository;
import com.zendeno.jsoncache.remoteconfig.firebase.FeatureToggleRepository;
import com.zendeno.preferences.CommonPreferences;
import com.zendeno.profile.dorvelix.repository.remote.DorvelixRemoteRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * No scope is recorded, so every get() builds a fresh DorvelixRepositoryImpl unless the
 * component adds caching.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DorvelixRepositoryImpl_Factory implements Factory<DorvelixRepositoryImpl> {
  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  /**
   * The mock and the remote repository are both constructor arguments, so every get() resolves
   * both of them.
   */
  private final Provider<DorvelixMockRepository> mockRepositoryProvider;

  private final Provider<DorvelixRemoteRepository> remoteRepositoryProvider;

  private final Provider<CommonPreferences> commonPreferencesProvider;

  private final Provider<FeatureToggleRepository> featureToggleRepositoryProvider;

  private final Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider;

  /**
   * Each of the six providers has a distinct type, so a mismatched argument order among this
   * constructor, create() and newInstance() fails at compile time rather than wiring the wrong
   * dependency.
   */
  public DorvelixRepositoryImpl_Factory(
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<DorvelixMockRepository> mockRepositoryProvider,
      Provider<DorvelixRemoteRepository> remoteRepositoryProvider,
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<FeatureToggleRepository> featureToggleRepositoryProvider,
      Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider) {
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.mockRepositoryProvider = mockRepositoryProvider;
    this.remoteRepositoryProvider = remoteRepositoryProvider;
    this.commonPreferencesProvider = commonPreferencesProvider;
    this.featureToggleRepositoryProvider = featureToggleRepositoryProvider;
    this.encryptedPreferencesRepositoryProvider = encryptedPreferencesRepositoryProvider;
  }

  @Override
  public DorvelixRepositoryImpl get() {
    // Java evaluates arguments left to right, so dependencies are resolved in declaration order:
    // preferences, mock, remote, common preferences, feature toggles, then encrypted preferences.
    // An exception from any provider aborts the build before the constructor runs.
    return newInstance(preferencesRepositoryProvider.get(), mockRepositoryProvider.get(), remoteRepositoryProvider.get(), commonPreferencesProvider.get(), featureToggleRepositoryProvider.get(), encryptedPreferencesRepositoryProvider.get());
  }

  /**
   * Static creator for component code. It only stores the providers and resolves nothing.
   */
  public static DorvelixRepositoryImpl_Factory create(
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<DorvelixMockRepository> mockRepositoryProvider,
      Provider<DorvelixRemoteRepository> remoteRepositoryProvider,
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<FeatureToggleRepository> featureToggleRepositoryProvider,
      Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider) {
    return new DorvelixRepositoryImpl_Factory(preferencesRepositoryProvider, mockRepositoryProvider, remoteRepositoryProvider, commonPreferencesProvider, featureToggleRepositoryProvider, encryptedPreferencesRepositoryProvider);
  }

  /**
   * Static entry point that lets generated component code construct the repository directly,
   * without a factory object. It must stay in step with the DorvelixRepositoryImpl constructor
   * signature.
   */
  public static DorvelixRepositoryImpl newInstance(
      PreferencesRepository preferencesRepository, DorvelixMockRepository mockRepository,
      DorvelixRemoteRepository remoteRepository, CommonPreferences commonPreferences,
      FeatureToggleRepository featureToggleRepository,
      EncryptedPreferencesRepository encryptedPreferencesRepository) {
    return new DorvelixRepositoryImpl(preferencesRepository, mockRepository, remoteRepository, commonPreferences, featureToggleRepository, encryptedPreferencesRepository);
  }
}
