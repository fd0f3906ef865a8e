/*
 * Constructs SupportDkChatHolder from eight dependencies for Dagger. create stores one provider
 * per dependency, and get pulls a value from each in constructor order and hands them to
 * newInstance. The singleton scope recorded in the metadata is enforced by the component, not
 * here: this factory returns a new holder on every get. The qualifier metadata lists the
 * application scope and the application context, which are the qualified bindings the scope and
 * context providers deliver.
 */
package com.zendeno.supportdk.messaginginapp;

import android.content.Context;

import com.zendeno.common.preferences.PreferencesRepository;
import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository;
import com.zendeno.jsoncache.remoteconfig.firebase.FeatureToggleRepository;
import com.zendeno.jsoncache.remoteconfig.firebase.SalesforceConfigurationRepository;
import com.zendeno.preferences.CommonPreferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({
    "com.zendeno.dagger.ApplicationScope",
    "dagger.hilt.android.qualifiers.ApplicationContext"
})
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SupportDkChatHolder_Factory implements Factory<SupportDkChatHolder> {
  // Delivers the coroutine scope qualified as the application scope, as the qualifier metadata
  // records.
  private final Provider<CoroutineScope> scopeProvider;

  // Delivers the application context under the ApplicationContext qualifier rather than an
  // activity context, so the holder keeps no activity reference through this dependency.
  private final Provider<Context> contextProvider;

  private final Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider;

  private final Provider<CommonPreferences> commonPreferencesProvider;

  private final Provider<FeatureToggleRepository> featureToggleRepositoryProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  // Yields the SupportDkChatRepository built by SupportDkChatRepository_Factory, which is also
  // marked singleton. When the component enforces that scope, the holder and
  // SupportDkChatViewModel receive the same repository instance.
  private final Provider<SupportDkChatRepository> chatRepositoryProvider;

  private final Provider<SalesforceConfigurationRepository> salesforceConfigurationRepositoryProvider;

  public SupportDkChatHolder_Factory(Provider<CoroutineScope> scopeProvider,
      Provider<Context> contextProvider,
      Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider,
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<FeatureToggleRepository> featureToggleRepositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<SupportDkChatRepository> chatRepositoryProvider,
      Provider<SalesforceConfigurationRepository> salesforceConfigurationRepositoryProvider) {
    this.scopeProvider = scopeProvider;
    this.contextProvider = contextProvider;
    this.encryptedPreferencesRepositoryProvider = encryptedPreferencesRepositoryProvider;
    this.commonPreferencesProvider = commonPreferencesProvider;
    this.featureToggleRepositoryProvider = featureToggleRepositoryProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.chatRepositoryProvider = chatRepositoryProvider;
    this.salesforceConfigurationRepositoryProvider = salesforceConfigurationRepositoryProvider;
  }

  // Reads the providers in the constructor's order. If any provider throws, no holder is built and
  // the later providers are not called. Each call constructs a new holder; any reuse depends on
  // the component's scoping.
  @Override
  public SupportDkChatHolder get() {
    return newInstance(scopeProvider.get(), contextProvider.get(), encryptedPreferencesRepositoryProvider.get(), commonPreferencesProvider.get(), featureToggleRepositoryProvider.get(), preferencesRepositoryProvider.get(), chatRepositoryProvider.get(), salesforceConfigurationRepositoryProvider.get());
  }

  // Only stores the eight providers. Nothing is resolved until get, so building the graph does not
  // yet construct any of the holder's dependencies.
  public static SupportDkChatHolder_Factory create(Provider<CoroutineScope> scopeProvider,
      Provider<Context> contextProvider,
      Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider,
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<FeatureToggleRepository> featureToggleRepositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<SupportDkChatRepository> chatRepositoryProvider,
      Provider<SalesforceConfigurationRepository> salesforceConfigurationRepositoryProvider) {
    return new SupportDkChatHolder_Factory(scopeProvider, contextProvider, encryptedPreferencesRepositoryProvider, commonPreferencesProvider, featureToggleRepositoryProvider, preferencesRepositoryProvider, chatRepositoryProvider, salesforceConfigurationRepositoryProvider);
  }

  // Lets a caller that already holds all eight dependencies build a holder without providers. get
  // uses this method, so it is the single place the constructor is called.
  public static SupportDkChatHolder newInstance(CoroutineScope scope, Context context,
      EncryptedPreferencesRepository encryptedPreferencesRepository,
      CommonPreferences commonPreferences, FeatureToggleRepository featureToggleRepository,
      PreferencesRepository preferencesRepository, SupportDkChatRepository chatRepository,
      SalesforceConfigurationRepository salesforceConfigurationRepository) {
    return new SupportDkChatHolder(scope, context, encryptedPreferencesRepository, commonPreferences, featureToggleRepository, preferencesRepository, chatRepository, salesforceConfigurationRepository);
  }
}
