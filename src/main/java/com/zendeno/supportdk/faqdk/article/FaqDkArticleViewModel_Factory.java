/*
 * Builds FaqDkArticleViewModel from three providers. get resolves the chat status repository, the
 * article state holder and the FAQ repository in that order, then passes them to newInstance,
 * which calls the constructor. create only stores the providers, so nothing is resolved until get
 * runs. Each get returns a new view model.
 */
package com.zendeno.supportdk.faqdk.article;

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
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FaqDkArticleViewModel_Factory implements Factory<FaqDkArticleViewModel> {
  private final Provider<ChatStatusRepository> chatStatusRepositoryProvider;

  private final Provider<FaqDkArticleStateHolder> faqDkArticleStateHolderProvider;

  private final Provider<FaqRepository> faqRepositoryProvider;

  public FaqDkArticleViewModel_Factory(Provider<ChatStatusRepository> chatStatusRepositoryProvider,
      Provider<FaqDkArticleStateHolder> faqDkArticleStateHolderProvider,
      Provider<FaqRepository> faqRepositoryProvider) {
    this.chatStatusRepositoryProvider = chatStatusRepositoryProvider;
    this.faqDkArticleStateHolderProvider = faqDkArticleStateHolderProvider;
    this.faqRepositoryProvider = faqRepositoryProvider;
  }

  @Override
  public FaqDkArticleViewModel get() {
    // The providers are asked on every call, so whether two view models share one state holder
    // depends on how that holder's binding is scoped.
    return newInstance(chatStatusRepositoryProvider.get(), faqDkArticleStateHolderProvider.get(), faqRepositoryProvider.get());
  }

  public static FaqDkArticleViewModel_Factory create(
      Provider<ChatStatusRepository> chatStatusRepositoryProvider,
      Provider<FaqDkArticleStateHolder> faqDkArticleStateHolderProvider,
      Provider<FaqRepository> faqRepositoryProvider) {
    return new FaqDkArticleViewModel_Factory(chatStatusRepositoryProvider, faqDkArticleStateHolderProvider, faqRepositoryProvider);
  }

  // Usable without providers when all three values already exist; the argument order matches the
  // constructor.
  public static FaqDkArticleViewModel newInstance(ChatStatusRepository chatStatusRepository,
      FaqDkArticleStateHolder faqDkArticleStateHolder, FaqRepository faqRepository) {
    return new FaqDkArticleViewModel(chatStatusRepository, faqDkArticleStateHolder, faqRepository);
  }
}
