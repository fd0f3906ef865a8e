/*
 * Builds FaqArticleListViewModel from a FAQ repository and a list state holder, each taken from
 * its Provider when get() runs. create() only stores the providers, while newInstance() accepts
 * ready objects.
 */
package com.zendeno.supportchat.faq.articlelist;

import com.zendeno.supportchat.ixmerel.FaqRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The binding is unscoped, so each get() returns a new view model, while the state holder it
 * receives follows that binding's own scope.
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
public final class FaqArticleListViewModel_Factory implements Factory<FaqArticleListViewModel> {
  private final Provider<FaqRepository> faqRepositoryProvider;

  private final Provider<FaqArticleListStateHolder> faqArticleListStateHolderProvider;

  public FaqArticleListViewModel_Factory(Provider<FaqRepository> faqRepositoryProvider,
      Provider<FaqArticleListStateHolder> faqArticleListStateHolderProvider) {
    this.faqRepositoryProvider = faqRepositoryProvider;
    this.faqArticleListStateHolderProvider = faqArticleListStateHolderProvider;
  }

  // Both providers are queried on every call, repository first, and nothing is cached in this
  // factory.
  @Override
  public FaqArticleListViewModel get() {
    return newInstance(faqRepositoryProvider.get(), faqArticleListStateHolderProvider.get());
  }

  public static FaqArticleListViewModel_Factory create(
      Provider<FaqRepository> faqRepositoryProvider,
      Provider<FaqArticleListStateHolder> faqArticleListStateHolderProvider) {
    return new FaqArticleListViewModel_Factory(faqRepositoryProvider, faqArticleListStateHolderProvider);
  }

  // Arguments reach the constructor unchanged and in the same order.
  public static FaqArticleListViewModel newInstance(FaqRepository faqRepository,
      FaqArticleListStateHolder stateHolder) {
    return new FaqArticleListViewModel(faqRepository, stateHolder);
  }
}
