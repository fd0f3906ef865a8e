/*
 * Builds SupportChatHolder objects for the dependency graph from eight injected collaborators. The
 * constructor only stores one Provider per collaborator. Each get() call then asks every provider
 * for its object and passes the results to newInstance, which calls the holder's constructor. A
 * caller that already has all eight objects can call newInstance directly and skip the providers.
 */
package com.zendeno.supportchat.messaginginapp;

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

/**
 * The singleton scope and the two qualifiers here are metadata only; get() itself builds a new
 * holder on every call, so reusing one holder must come from whatever caches this factory.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({
    "com.zendeno.dagger.ApplicationScope",
    "dagger.hilt.android.qualifiers.ApplicationContext"
})
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SupportChatHolder_Factory implements Factory<SupportChatHolder> {
  // One provider per constructor argument of SupportChatHolder, kept in the order newInstance
  // expects.
  private final Provider<CoroutineScope> coroutineScopeProvider;

  private final Provider<Context> contextProvider;

  private final Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider;

  private final Provider<CommonPreferences> commonPreferencesProvider;

  private final Provider<FeatureToggleRepository> featureToggleRepositoryProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  private final Provider<SupportChatRepository> supportChatRepositoryProvider;

  private final Provider<SalesforceConfigurationRepository> salesforceConfigurationRepositoryProvider;

  // Only stores the providers and calls none of them, so building the factory creates no
  // dependencies.
  public SupportChatHolder_Factory(Provider<CoroutineScope> coroutineScopeProvider,
      Provider<Context> contextProvider,
      Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider,
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<FeatureToggleRepository> featureToggleRepositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<SupportChatRepository> supportChatRepositoryProvider,
      Provider<SalesforceConfigurationRepository> salesforceConfigurationRepositoryProvider) {
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.contextProvider = contextProvider;
    this.encryptedPreferencesRepositoryProvider = encryptedPreferencesRepositoryProvider;
    this.commonPreferencesProvider = commonPreferencesProvider;
    this.featureToggleRepositoryProvider = featureToggleRepositoryProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.supportChatRepositoryProvider = supportChatRepositoryProvider;
    this.salesforceConfigurationRepositoryProvider = salesforceConfigurationRepositoryProvider;
  }

  // Resolves all eight providers on each call, left to right in argument order, and returns a
  // fresh holder; if any provider throws, no holder is built.
  @Override
  public SupportChatHolder get() {
    return newInstance(coroutineScopeProvider.get(), contextProvider.get(), encryptedPreferencesRepositoryProvider.get(), commonPreferencesProvider.get(), featureToggleRepositoryProvider.get(), preferencesRepositoryProvider.get(), supportChatRepositoryProvider.get(), salesforceConfigurationRepositoryProvider.get());
  }

  // Static shortcut that does the same as the constructor.
  public static SupportChatHolder_Factory create(Provider<CoroutineScope> coroutineScopeProvider,
      Provider<Context> contextProvider,
      Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider,
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<FeatureToggleRepository> featureToggleRepositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<SupportChatRepository> supportChatRepositoryProvider,
      Provider<SalesforceConfigurationRepository> salesforceConfigurationRepositoryProvider) {
    return new SupportChatHolder_Factory(coroutineScopeProvider, contextProvider, encryptedPreferencesRepositoryProvider, commonPreferencesProvider, featureToggleRepositoryProvider, preferencesRepositoryProvider, supportChatRepositoryProvider, salesforceConfigurationRepositoryProvider);
  }

  // Passes the arguments straight through to the holder's constructor in the same positional
  // order, with no checks of its own; the order of the eight parameters must match that
  // constructor.
  public static SupportChatHolder newInstance(CoroutineScope coroutineScope, Context context,
      EncryptedPreferencesRepository encryptedPreferencesRepository,
      CommonPreferences commonPreferences, FeatureToggleRepository featureToggleRepository,
      PreferencesRepository preferencesRepository, SupportChatRepository supportChatRepository,
      SalesforceConfigurationRepository salesforceConfigurationRepository) {
    return new SupportChatHolder(coroutineScope, context, encryptedPreferencesRepository, commonPreferences, featureToggleRepository, preferencesRepository, supportChatRepository, salesforceConfigurationRepository);
  }
}
