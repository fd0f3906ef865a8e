/*
 * Builds SupportChatHolder objects for Dagger from eight providers. The constructor or create()
 * stores one Provider per dependency, and get() pulls a current value from each and hands them to
 * newInstance, which calls the SupportChatHolder constructor in the same parameter order. The
 * qualifier metadata marks the coroutine scope as the application scope and the context as the
 * application context. The scope metadata names Singleton, but this class keeps no instance of its
 * own, so each get() call yields a new holder, and any sharing comes from the component that wraps
 * the factory.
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
@QualifierMetadata({"com.zendeno.dagger.ApplicationScope", "dagger.hilt.android.qualifiers.ApplicationContext"})
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class SupportChatHolder_Factory implements Factory<SupportChatHolder> {
  // Each field holds a provider rather than a value, so a dependency is resolved only when get()
  // runs, not when the factory is built.
  private final Provider<CoroutineScope> coroutineScopeProvider;

  private final Provider<Context> contextProvider;

  private final Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider;

  private final Provider<CommonPreferences> commonPreferencesProvider;

  private final Provider<FeatureToggleRepository> featureToggleRepositoryProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  private final Provider<SupportChatRepository> supportChatRepositoryProvider;

  private final Provider<SalesforceConfigurationRepository> salesforceConfigurationRepositoryProvider;

  // Only stores references and calls no provider, so building the factory cannot fail because a
  // dependency is not yet available; any such failure surfaces on the first get().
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

  @Override
  public SupportChatHolder get() {
    // Java evaluates the arguments left to right, so the providers are asked in their declared
    // order; if any get() throws, the exception propagates and no holder is built.
    return newInstance(coroutineScopeProvider.get(), contextProvider.get(), encryptedPreferencesRepositoryProvider.get(), commonPreferencesProvider.get(), featureToggleRepositoryProvider.get(), preferencesRepositoryProvider.get(), supportChatRepositoryProvider.get(), salesforceConfigurationRepositoryProvider.get());
  }

  // Static entry point taking the same arguments as the constructor; it returns a new factory on
  // every call rather than a shared one.
  public static SupportChatHolder_Factory create(
      Provider<CoroutineScope> coroutineScopeProvider, Provider<Context> contextProvider,
      Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider,
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<FeatureToggleRepository> featureToggleRepositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<SupportChatRepository> supportChatRepositoryProvider,
      Provider<SalesforceConfigurationRepository> salesforceConfigurationRepositoryProvider) {
    return new SupportChatHolder_Factory(coroutineScopeProvider, contextProvider, encryptedPreferencesRepositoryProvider, commonPreferencesProvider, featureToggleRepositoryProvider, preferencesRepositoryProvider, supportChatRepositoryProvider, salesforceConfigurationRepositoryProvider);
  }

  // Lets a caller that already holds resolved values build a holder directly, without the
  // providers; this is the single place where the argument order meets the SupportChatHolder
  // constructor.
  public static SupportChatHolder newInstance(CoroutineScope coroutineScope, Context context,
      EncryptedPreferencesRepository encryptedPreferencesRepository,
      CommonPreferences commonPreferences, FeatureToggleRepository featureToggleRepository,
      PreferencesRepository preferencesRepository, SupportChatRepository supportChatRepository,
      SalesforceConfigurationRepository salesforceConfigurationRepository) {
    return new SupportChatHolder(coroutineScope, context, encryptedPreferencesRepository, commonPreferences, featureToggleRepository, preferencesRepository, supportChatRepository, salesforceConfigurationRepository);
  }
}
