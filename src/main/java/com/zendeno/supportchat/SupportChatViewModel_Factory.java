/*
 * Builds SupportChatViewModel instances from five providers. get() resolves a preferences
 * repository, the FAQ article-list and article state holders, an encrypted preferences repository
 * and common preferences, then forwards them to the constructor through newInstance(). create()
 * wires the providers, and newInstance() serves callers that already hold the values.
 */
package com.zendeno.supportchat;

import com.zendeno.common.preferences.PreferencesRepository;
import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository;
import com.zendeno.preferences.CommonPreferences;
import com.zendeno.supportchat.faq.article.FaqArticleStateHolder;
import com.zendeno.supportchat.faq.articlelist.FaqArticleListStateHolder;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The empty scope marker means the factory keeps no instance; each get() yields a new view model.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SupportChatViewModel_Factory implements Factory<SupportChatViewModel> {
  /**
   * Providers are stored unresolved, so each dependency is fetched freshly for every view model
   * requested.
   */
  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  private final Provider<FaqArticleListStateHolder> faqArticleListStateHolderProvider;

  private final Provider<FaqArticleStateHolder> faqArticleStateHolderProvider;

  private final Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider;

  private final Provider<CommonPreferences> commonPreferencesProvider;

  public SupportChatViewModel_Factory(
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<FaqArticleListStateHolder> faqArticleListStateHolderProvider,
      Provider<FaqArticleStateHolder> faqArticleStateHolderProvider,
      Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider,
      Provider<CommonPreferences> commonPreferencesProvider) {
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.faqArticleListStateHolderProvider = faqArticleListStateHolderProvider;
    this.faqArticleStateHolderProvider = faqArticleStateHolderProvider;
    this.encryptedPreferencesRepositoryProvider = encryptedPreferencesRepositoryProvider;
    this.commonPreferencesProvider = commonPreferencesProvider;
  }

  @Override
  public SupportChatViewModel get() {
    // Provider calls run left to right in constructor-parameter order, and a provider that throws
    // stops construction before later providers are queried. Whether two view models share a state
    // holder depends on that holder's own binding, not on this factory.
    return newInstance(preferencesRepositoryProvider.get(), faqArticleListStateHolderProvider.get(), faqArticleStateHolderProvider.get(), encryptedPreferencesRepositoryProvider.get(), commonPreferencesProvider.get());
  }

  public static SupportChatViewModel_Factory create(
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<FaqArticleListStateHolder> faqArticleListStateHolderProvider,
      Provider<FaqArticleStateHolder> faqArticleStateHolderProvider,
      Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider,
      Provider<CommonPreferences> commonPreferencesProvider) {
    return new SupportChatViewModel_Factory(preferencesRepositoryProvider, faqArticleListStateHolderProvider, faqArticleStateHolderProvider, encryptedPreferencesRepositoryProvider, commonPreferencesProvider);
  }

  /**
   * Passes the values straight through without touching the providers, so arguments are used
   * exactly as given, with no checks here.
   */
  public static SupportChatViewModel newInstance(PreferencesRepository preferencesRepository,
      FaqArticleListStateHolder faqArticleListStateHolder,
      FaqArticleStateHolder faqArticleStateHolder,
      EncryptedPreferencesRepository encryptedPreferencesRepository,
      CommonPreferences commonPreferences) {
    return new SupportChatViewModel(preferencesRepository, faqArticleListStateHolder, faqArticleStateHolder, encryptedPreferencesRepository, commonPreferences);
  }
}
