/*
 * Builds FaqArticleViewModel for dependency injection. The factory holds one Provider per
 * constructor argument, and on each get() it pulls a value from every provider and passes them to
 * newInstance, which runs the constructor. create() is the entry point that wires the factory to
 * its providers. newInstance can also be called directly when the four dependencies are already at
 * hand.
 */
package com.zendeno.supportdk.faqdk.article;

import com.zendeno.jsoncache.remoteconfig.firebase.SalesforceConfigurationRepository;
import com.zendeno.supportdk.chatclient.status.ChatStatusRepository;
import com.zendeno.supportchat.ixmerel.FaqRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FaqArticleViewModel_Factory implements Factory<FaqArticleViewModel> {
  /**
   * The providers are stored, not their values, so each dependency is resolved at view model
   * creation time rather than when the factory is built.
   */
  private final Provider<ChatStatusRepository> chatStatusRepositoryProvider;

  private final Provider<SalesforceConfigurationRepository> salesforceConfigurationRepositoryProvider;

  private final Provider<FaqDkArticleStateHolder> articleStateHolderProvider;

  private final Provider<FaqRepository> faqRepositoryProvider;

  public FaqArticleViewModel_Factory(
      Provider<ChatStatusRepository> chatStatusRepositoryProvider,
      Provider<SalesforceConfigurationRepository> salesforceConfigurationRepositoryProvider,
      Provider<FaqDkArticleStateHolder> articleStateHolderProvider,
      Provider<FaqRepository> faqRepositoryProvider) {
    this.chatStatusRepositoryProvider = chatStatusRepositoryProvider;
    this.salesforceConfigurationRepositoryProvider = salesforceConfigurationRepositoryProvider;
    this.articleStateHolderProvider = articleStateHolderProvider;
    this.faqRepositoryProvider = faqRepositoryProvider;
  }

  @Override
  public FaqArticleViewModel get() {
    // A new view model is built on every call and nothing is cached here; any reuse of one
    // instance depends on the caller. The four providers are queried in constructor argument
    // order.
    return newInstance(chatStatusRepositoryProvider.get(), salesforceConfigurationRepositoryProvider.get(), articleStateHolderProvider.get(), faqRepositoryProvider.get());
  }

  public static FaqArticleViewModel_Factory create(
      Provider<ChatStatusRepository> chatStatusRepositoryProvider,
      Provider<SalesforceConfigurationRepository> salesforceConfigurationRepositoryProvider,
      Provider<FaqDkArticleStateHolder> articleStateHolderProvider,
      Provider<FaqRepository> faqRepositoryProvider) {
    return new FaqArticleViewModel_Factory(chatStatusRepositoryProvider, salesforceConfigurationRepositoryProvider, articleStateHolderProvider, faqRepositoryProvider);
  }

  /**
   * Static so that generated code, or a test, can build the view model without wrapping arguments
   * in providers.
   */
  public static FaqArticleViewModel newInstance(ChatStatusRepository chatStatusRepository,
      SalesforceConfigurationRepository salesforceConfigurationRepository,
      FaqDkArticleStateHolder articleStateHolder, FaqRepository faqRepository) {
    return new FaqArticleViewModel(chatStatusRepository, salesforceConfigurationRepository, articleStateHolder, faqRepository);
  }
}
