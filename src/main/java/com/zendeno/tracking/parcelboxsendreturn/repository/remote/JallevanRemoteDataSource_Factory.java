/*
 * Dagger factory for JallevanRemoteDataSource. It stores providers for two preference
 * repositories, the config repository, the send/return API service and common preferences. get
 * resolves all five in declaration order and builds a new data source through newInstance. create
 * wires the factory without resolving any dependency.
 */
package com.zendeno.tracking.parcelboxsendreturn.repository.remote;

import com.zendeno.common.preferences.PreferencesRepository;
import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository;
import com.zendeno.jsoncache.remoteconfig.firebase.JalleVanConfigRepository;
import com.zendeno.preferences.CommonPreferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Both the scope metadata and the qualifier metadata are empty, so this binding is unscoped and
 * none of its dependencies are qualified; get builds a new instance on every call.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class JallevanRemoteDataSource_Factory implements Factory<JallevanRemoteDataSource> {
  private final Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  private final Provider<JalleVanConfigRepository> jalleVanConfigRepositoryProvider;

  // This provider yields the same service type that JalleVanSendReturnApiService_Factory builds.
  private final Provider<JalleVanSendReturnApiService> apiServiceProvider;

  private final Provider<CommonPreferences> commonPreferencesProvider;

  public JallevanRemoteDataSource_Factory(
      Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<JalleVanConfigRepository> jalleVanConfigRepositoryProvider,
      Provider<JalleVanSendReturnApiService> apiServiceProvider,
      Provider<CommonPreferences> commonPreferencesProvider) {
    // The constructor only stores the providers. Their order mirrors newInstance, because get
    // passes values by position.
    this.encryptedPreferencesRepositoryProvider = encryptedPreferencesRepositoryProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.jalleVanConfigRepositoryProvider = jalleVanConfigRepositoryProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.commonPreferencesProvider = commonPreferencesProvider;
  }

  @Override
  public JallevanRemoteDataSource get() {
    // Java evaluates the arguments left to right, so encrypted preferences are resolved first and
    // common preferences last. If any provider throws, no data source is created.
    return newInstance(encryptedPreferencesRepositoryProvider.get(), preferencesRepositoryProvider.get(), jalleVanConfigRepositoryProvider.get(), apiServiceProvider.get(), commonPreferencesProvider.get());
  }

  public static JallevanRemoteDataSource_Factory create(
      Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<JalleVanConfigRepository> jalleVanConfigRepositoryProvider,
      Provider<JalleVanSendReturnApiService> apiServiceProvider,
      Provider<CommonPreferences> commonPreferencesProvider) {
    // Returns a new factory on each call; no dependency is resolved here.
    return new JallevanRemoteDataSource_Factory(encryptedPreferencesRepositoryProvider, preferencesRepositoryProvider, jalleVanConfigRepositoryProvider, apiServiceProvider, commonPreferencesProvider);
  }

  public static JallevanRemoteDataSource newInstance(
      EncryptedPreferencesRepository encryptedPreferencesRepository,
      PreferencesRepository preferencesRepository,
      JalleVanConfigRepository jalleVanConfigRepository, JalleVanSendReturnApiService apiService,
      CommonPreferences commonPreferences) {
    // Builds the data source from ready-made values without using any provider.
    return new JallevanRemoteDataSource(encryptedPreferencesRepository, preferencesRepository, jalleVanConfigRepository, apiService, commonPreferences);
  }
}
