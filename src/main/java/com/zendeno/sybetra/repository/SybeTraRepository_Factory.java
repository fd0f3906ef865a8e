/*
 * Builds SybeTraRepository from an IamSybeTraApiService, the SybeTraDbManager, encrypted and plain
 * preferences, and a FeatureToggleRepository. get() passes the first two as Lazy wrappers and the
 * other three as resolved values. Building the repository therefore resolves the preferences and
 * feature toggles at once, but leaves the API service and database manager unresolved until the
 * repository first calls get() on them. newInstance() takes the same mix of Lazy and plain
 * arguments and calls the constructor.
 */
package com.zendeno.sybetra.repository;

import com.zendeno.common.preferences.PreferencesRepository;
import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository;
import com.zendeno.jsoncache.remoteconfig.firebase.FeatureToggleRepository;
import com.zendeno.sybetra.api.IamSybeTraApiService;
import com.zendeno.sybetra.persistence.SybeTraDbManager;

import dagger.Lazy;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Dagger factory for SybeTraRepository. The scope annotation is metadata; each get()
 * call still builds a new repository unless the component caches it.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class SybeTraRepository_Factory implements Factory<SybeTraRepository> {
  /**
   * Although declared as a plain Provider, this field is never called directly in get(); it is
   * wrapped in a Lazy there.
   */
  private final Provider<IamSybeTraApiService> apiServiceProvider;

  private final Provider<SybeTraDbManager> dbManagerProvider;

  private final Provider<EncryptedPreferencesRepository> encryptedPreferencesProvider;

  private final Provider<PreferencesRepository> preferencesProvider;

  private final Provider<FeatureToggleRepository> featureToggleProvider;

  public SybeTraRepository_Factory(
      Provider<IamSybeTraApiService> apiServiceProvider,
      Provider<SybeTraDbManager> dbManagerProvider,
      Provider<EncryptedPreferencesRepository> encryptedPreferencesProvider,
      Provider<PreferencesRepository> preferencesProvider,
      Provider<FeatureToggleRepository> featureToggleProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.dbManagerProvider = dbManagerProvider;
    this.encryptedPreferencesProvider = encryptedPreferencesProvider;
    this.preferencesProvider = preferencesProvider;
    this.featureToggleProvider = featureToggleProvider;
  }

  @Override
  public SybeTraRepository get() {
    // DoubleCheck.lazy turns each provider into a Lazy that calls the provider on its first get()
    // and returns that same value afterwards, with locking so concurrent first reads still yield
    // one value. Each call of this get() creates new Lazy wrappers, so two repositories built here
    // do not share those cached values.
    return newInstance(DoubleCheck.lazy(apiServiceProvider), DoubleCheck.lazy(dbManagerProvider), encryptedPreferencesProvider.get(), preferencesProvider.get(), featureToggleProvider.get());
  }

  public static SybeTraRepository_Factory create(
      Provider<IamSybeTraApiService> apiServiceProvider,
      Provider<SybeTraDbManager> dbManagerProvider,
      Provider<EncryptedPreferencesRepository> encryptedPreferencesProvider,
      Provider<PreferencesRepository> preferencesProvider,
      Provider<FeatureToggleRepository> featureToggleProvider) {
    return new SybeTraRepository_Factory(apiServiceProvider, dbManagerProvider, encryptedPreferencesProvider, preferencesProvider, featureToggleProvider);
  }

  public static SybeTraRepository newInstance(
      Lazy<IamSybeTraApiService> apiService, Lazy<SybeTraDbManager> dbManager,
      EncryptedPreferencesRepository encryptedPreferencesRepository,
      PreferencesRepository preferencesRepository, FeatureToggleRepository featureToggleRepository) {
    return new SybeTraRepository(apiService, dbManager, encryptedPreferencesRepository, preferencesRepository, featureToggleRepository);
  }
}
