/*
 * Builds IamDelegateRepository instances for dependency injection. Six Providers are captured once
 * at construction. Each get() call pulls one value from every provider and hands them to
 * newInstance, which calls the repository constructor. create() is the static way to build the
 * factory, while newInstance() lets callers pass dependencies that are already resolved.
 */
package com.zendeno.profile.registerdelegate.repository;

import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository;
import com.zendeno.iam.IamRepository;
import com.zendeno.network.delegate.IamDelegateApiService;
import com.zendeno.preferences.CommonPreferences;
import com.zendeno.profile.registerdelegate.db.IamDelegateDbManager;
import com.zendeno.work.ZendeNoJobStarter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The Singleton scope recorded here is only metadata for the component. get() itself caches
 * nothing and builds a new repository on every call, so single-instance behaviour has to come from
 * whatever holds this factory.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class IamDelegateRepository_Factory implements Factory<IamDelegateRepository> {
  private final Provider<CommonPreferences> preferencesProvider;

  private final Provider<EncryptedPreferencesRepository> encryptedPreferencesProvider;

  private final Provider<IamDelegateApiService> apiServiceProvider;

  private final Provider<IamRepository> iamRepositoryProvider;

  private final Provider<IamDelegateDbManager> dbManagerProvider;

  private final Provider<ZendeNoJobStarter> jobStarterProvider;

  public IamDelegateRepository_Factory(Provider<CommonPreferences> preferencesProvider,
      Provider<EncryptedPreferencesRepository> encryptedPreferencesProvider,
      Provider<IamDelegateApiService> apiServiceProvider,
      Provider<IamRepository> iamRepositoryProvider, Provider<IamDelegateDbManager> dbManagerProvider,
      Provider<ZendeNoJobStarter> jobStarterProvider) {
    this.preferencesProvider = preferencesProvider;
    this.encryptedPreferencesProvider = encryptedPreferencesProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.iamRepositoryProvider = iamRepositoryProvider;
    this.dbManagerProvider = dbManagerProvider;
    this.jobStarterProvider = jobStarterProvider;
  }

  @Override
  public IamDelegateRepository get() {
    // Providers are resolved in constructor argument order, and each is asked again on every call.
    // Whatever lifetime a provider gives its value therefore carries through to the new
    // repository's dependencies.
    return newInstance(preferencesProvider.get(), encryptedPreferencesProvider.get(), apiServiceProvider.get(), iamRepositoryProvider.get(), dbManagerProvider.get(), jobStarterProvider.get());
  }

  public static IamDelegateRepository_Factory create(Provider<CommonPreferences> preferencesProvider,
      Provider<EncryptedPreferencesRepository> encryptedPreferencesProvider,
      Provider<IamDelegateApiService> apiServiceProvider,
      Provider<IamRepository> iamRepositoryProvider, Provider<IamDelegateDbManager> dbManagerProvider,
      Provider<ZendeNoJobStarter> jobStarterProvider) {
    return new IamDelegateRepository_Factory(preferencesProvider, encryptedPreferencesProvider, apiServiceProvider, iamRepositoryProvider, dbManagerProvider, jobStarterProvider);
  }

  // Static, so callers that already hold the resolved values can build the repository without
  // Provider wrappers. The argument order must match the IamDelegateRepository constructor.
  public static IamDelegateRepository newInstance(CommonPreferences preferences,
      EncryptedPreferencesRepository encryptedPreferences, IamDelegateApiService apiService,
      IamRepository iamRepository, IamDelegateDbManager dbManager, ZendeNoJobStarter jobStarter) {
    return new IamDelegateRepository(preferences, encryptedPreferences, apiService, iamRepository, dbManager, jobStarter);
  }
}
