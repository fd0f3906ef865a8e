/*
 * Builds ChatStatusRepository from three sources: the encrypted preferences repository, a remote
 * configuration repository and the feature-toggle repository. The constructor and create only keep
 * the providers. get resolves all three in constructor order and passes them to newInstance. The
 * Singleton scope metadata marks the repository as one shared object per component, which matters
 * because ChatStatusViewModel_Factory receives its repository through a provider of this same
 * type.
 */
package com.zendeno.supportdk.chatclient.status;

import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository;
import com.zendeno.jsoncache.remoteconfig.firebase.FeatureToggleRepository;
import com.zendeno.jsoncache.remoteconfig.firebase.SalesforceConfigurationRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Scope metadata only describes the binding; this class keeps no instance itself, so each direct
 * call to get builds a new repository.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ChatStatusRepository_Factory implements Factory<ChatStatusRepository> {
  // Provider of the encrypted store; it is resolved only when get runs.
  private final Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider;

  // Provider of the remote configuration repository, held by type only because no qualifier is
  // declared.
  private final Provider<SalesforceConfigurationRepository> salesforceConfigurationRepositoryProvider;

  // The same FeatureToggleRepository type is also injected into ChatStatusViewModel, so both see
  // whatever instance that binding supplies.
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
    // Each provider is called exactly once per get call, in the order encrypted preferences,
    // configuration, feature toggles.
    return newInstance(encryptedPreferencesRepositoryProvider.get(), salesforceConfigurationRepositoryProvider.get(), featureToggleRepositoryProvider.get());
  }

  public static ChatStatusRepository_Factory create(
      Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider,
      Provider<SalesforceConfigurationRepository> salesforceConfigurationRepositoryProvider,
      Provider<FeatureToggleRepository> featureToggleRepositoryProvider) {
    return new ChatStatusRepository_Factory(encryptedPreferencesRepositoryProvider, salesforceConfigurationRepositoryProvider, featureToggleRepositoryProvider);
  }

  // Builds the repository directly from objects that already exist, with no provider lookups and
  // no null checks.
  public static ChatStatusRepository newInstance(
      EncryptedPreferencesRepository encryptedPreferencesRepository,
      SalesforceConfigurationRepository salesforceConfigurationRepository,
      FeatureToggleRepository featureToggleRepository) {
    return new ChatStatusRepository(encryptedPreferencesRepository, salesforceConfigurationRepository, featureToggleRepository);
  }
}
