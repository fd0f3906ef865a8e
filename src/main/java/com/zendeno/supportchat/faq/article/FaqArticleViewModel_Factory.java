/*
 * Builds FaqArticleViewModel by drawing each of its six dependencies from a Provider and handing
 * them to the view model's constructor. create() or the constructor only stores the providers, and
 * nothing is resolved until get() runs. Each get() asks every provider again, so whether the same
 * repository or state holder comes back depends on how that provider is scoped. newInstance()
 * skips the providers and takes ready objects, for callers that already hold them.
 */
package com.zendeno.supportchat.faq.article;

import com.zendeno.jsoncache.remoteconfig.firebase.RemoteConfigRepository;
import com.zendeno.jsoncache.remoteconfig.firebase.SalesforceConfigurationRepository;
import com.zendeno.preferences.CommonPreferences;
import com.zendeno.supportchat.chatclient.status.ChatStatusRepository;
import com.zendeno.supportchat.ixmerel.FaqRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Empty scope metadata marks the view model binding as unscoped, so every get() on this factory
 * returns a new view model.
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
public final class FaqArticleViewModel_Factory implements Factory<FaqArticleViewModel> {
  // Providers rather than instances are kept so that no dependency is created before a view model
  // is actually requested.
  private final Provider<ChatStatusRepository> chatStatusRepositoryProvider;

  private final Provider<SalesforceConfigurationRepository> salesforceConfigurationRepositoryProvider;

  private final Provider<FaqArticleStateHolder> faqArticleStateHolderProvider;

  private final Provider<FaqRepository> faqRepositoryProvider;

  private final Provider<RemoteConfigRepository> remoteConfigRepositoryProvider;

  private final Provider<CommonPreferences> commonPreferencesProvider;

  public FaqArticleViewModel_Factory(
      Provider<ChatStatusRepository> chatStatusRepositoryProvider,
      Provider<SalesforceConfigurationRepository> salesforceConfigurationRepositoryProvider,
      Provider<FaqArticleStateHolder> faqArticleStateHolderProvider,
      Provider<FaqRepository> faqRepositoryProvider,
      Provider<RemoteConfigRepository> remoteConfigRepositoryProvider,
      Provider<CommonPreferences> commonPreferencesProvider) {
    this.chatStatusRepositoryProvider = chatStatusRepositoryProvider;
    this.salesforceConfigurationRepositoryProvider = salesforceConfigurationRepositoryProvider;
    this.faqArticleStateHolderProvider = faqArticleStateHolderProvider;
    this.faqRepositoryProvider = faqRepositoryProvider;
    this.remoteConfigRepositoryProvider = remoteConfigRepositoryProvider;
    this.commonPreferencesProvider = commonPreferencesProvider;
  }

  // Providers are resolved left to right: chat status, Salesforce configuration, state holder, FAQ
  // repository, remote config, then preferences. The results go to newInstance in that same order.
  @Override
  public FaqArticleViewModel get() {
    return newInstance(chatStatusRepositoryProvider.get(), salesforceConfigurationRepositoryProvider.get(), faqArticleStateHolderProvider.get(), faqRepositoryProvider.get(), remoteConfigRepositoryProvider.get(), commonPreferencesProvider.get());
  }

  public static FaqArticleViewModel_Factory create(
      Provider<ChatStatusRepository> chatStatusRepositoryProvider,
      Provider<SalesforceConfigurationRepository> salesforceConfigurationRepositoryProvider,
      Provider<FaqArticleStateHolder> faqArticleStateHolderProvider,
      Provider<FaqRepository> faqRepositoryProvider,
      Provider<RemoteConfigRepository> remoteConfigRepositoryProvider,
      Provider<CommonPreferences> commonPreferencesProvider) {
    return new FaqArticleViewModel_Factory(chatStatusRepositoryProvider, salesforceConfigurationRepositoryProvider, faqArticleStateHolderProvider, faqRepositoryProvider, remoteConfigRepositoryProvider, commonPreferencesProvider);
  }

  // Arguments pass through unchanged; no null check happens here, so a null dependency reaches the
  // FaqArticleViewModel constructor as is.
  public static FaqArticleViewModel newInstance(ChatStatusRepository chatStatusRepository,
      SalesforceConfigurationRepository salesforceConfigurationRepository,
      FaqArticleStateHolder stateHolder, FaqRepository faqRepository,
      RemoteConfigRepository remoteConfigRepository, CommonPreferences commonPreferences) {
    return new FaqArticleViewModel(chatStatusRepository, salesforceConfigurationRepository, stateHolder, faqRepository, remoteConfigRepository, commonPreferences);
  }
}
