/*
 * Builds LevelUpRepositoryImpl from two preference repositories, a feature toggle repository and
 * CommonPreferences; get() resolves all four providers and passes them to newInstance, which runs
 * the constructor.
 */
package com.zendeno.profile;

import com.zendeno.common.preferences.PreferencesRepository;
import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository;
import com.zendeno.jsoncache.remoteconfig.firebase.FeatureToggleRepository;
import com.zendeno.preferences.CommonPreferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The empty ScopeMetadata records no scope for this binding; get() builds a new repository on each
 * call either way.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LevelUpRepositoryImpl_Factory implements Factory<LevelUpRepositoryImpl> {
  private final Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  /**
   * Resolved in get() like the other providers, not when the factory is made, so creating the
   * factory does not require a FeatureToggleRepository to exist yet.
   */
  private final Provider<FeatureToggleRepository> featureToggleRepositoryProvider;

  private final Provider<CommonPreferences> commonPreferencesProvider;

  /**
   * The four parameters must stay in the same order as in create and newInstance; each has a
   * distinct type, so a swap would be a compile error rather than a silent mix-up.
   */
  public LevelUpRepositoryImpl_Factory(
      Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<FeatureToggleRepository> featureToggleRepositoryProvider,
      Provider<CommonPreferences> commonPreferencesProvider) {
    this.encryptedPreferencesRepositoryProvider = encryptedPreferencesRepositoryProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.featureToggleRepositoryProvider = featureToggleRepositoryProvider;
    this.commonPreferencesProvider = commonPreferencesProvider;
  }

  @Override
  public LevelUpRepositoryImpl get() {
    // Providers are queried left to right on every call; if one throws, those after it are skipped
    // and no repository is built.
    return newInstance(encryptedPreferencesRepositoryProvider.get(), preferencesRepositoryProvider.get(), featureToggleRepositoryProvider.get(), commonPreferencesProvider.get());
  }

  public static LevelUpRepositoryImpl_Factory create(
      Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<FeatureToggleRepository> featureToggleRepositoryProvider,
      Provider<CommonPreferences> commonPreferencesProvider) {
    return new LevelUpRepositoryImpl_Factory(encryptedPreferencesRepositoryProvider, preferencesRepositoryProvider, featureToggleRepositoryProvider, commonPreferencesProvider);
  }

  public static LevelUpRepositoryImpl newInstance(
      EncryptedPreferencesRepository encryptedPreferencesRepository,
      PreferencesRepository preferencesRepository,
      FeatureToggleRepository featureToggleRepository, CommonPreferences commonPreferences) {
    return new LevelUpRepositoryImpl(encryptedPreferencesRepository, preferencesRepository, featureToggleRepository, commonPreferences);
  }
}
