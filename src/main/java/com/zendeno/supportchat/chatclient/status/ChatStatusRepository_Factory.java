/*
 * Creates ChatStatusRepository for Dagger from encrypted preferences, the Salesforce configuration
 * and feature toggles. The three providers are stored at construction. get() resolves them in that
 * order and passes the results to newInstance, which calls the repository constructor. The binding
 * is recorded as singleton-scoped with no qualifiers, but the factory does not cache, so each
 * direct get() builds a new repository.
 */
package com.zendeno.supportchat.chatclient.status;

import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository;
import com.zendeno.jsoncache.remoteconfig.firebase.FeatureToggleRepository;
import com.zendeno.jsoncache.remoteconfig.firebase.SalesforceConfigurationRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class ChatStatusRepository_Factory implements Factory<ChatStatusRepository> {
  // Each field keeps a provider rather than a value, so no dependency is resolved until get()
  // runs.
  private final Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider;

  private final Provider<SalesforceConfigurationRepository> salesforceConfigurationRepositoryProvider;

  private final Provider<FeatureToggleRepository> featureToggleRepositoryProvider;

  public ChatStatusRepository_Factory(
      Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider,
      Provider<SalesforceConfigurationRepository> salesforceConfigurationRepositoryProvider,
      Provider<FeatureToggleRepository> featureToggleRepositoryProvider) {
    this.encryptedPreferencesRepositoryProvider = encryptedPreferencesRepositoryProvider;
    this.salesforceConfigurationRepositoryProvider = salesforceConfigurationRepositoryProvider;
    this.featureToggleRepositoryProvider = featureToggleRepositoryProvider;
  }

  @Override
  public ChatStatusRepository get() {
    // Arguments are evaluated left to right. If a provider throws, the later providers are skipped
    // and no repository is built.
    return newInstance(encryptedPreferencesRepositoryProvider.get(), salesforceConfigurationRepositoryProvider.get(), featureToggleRepositoryProvider.get());
  }

  public static ChatStatusRepository_Factory create(
      Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider,
      Provider<SalesforceConfigurationRepository> salesforceConfigurationRepositoryProvider,
      Provider<FeatureToggleRepository> featureToggleRepositoryProvider) {
    return new ChatStatusRepository_Factory(encryptedPreferencesRepositoryProvider, salesforceConfigurationRepositoryProvider, featureToggleRepositoryProvider);
  }

  // Takes resolved dependencies directly, so callers that already hold the instances can build a
  // repository without providers.
  public static ChatStatusRepository newInstance(
      EncryptedPreferencesRepository encryptedPreferencesRepository,
      SalesforceConfigurationRepository salesforceConfigurationRepository,
      FeatureToggleRepository featureToggleRepository) {
    return new ChatStatusRepository(encryptedPreferencesRepository, salesforceConfigurationRepository, featureToggleRepository);
  }
}
