/*
 * Builds FaqArticleSearchViewModel from a single FaqRepository. The repository is drawn from the
 * stored Provider each time get() runs, while newInstance() takes a repository the caller already
 * has.
 */
package com.zendeno.supportchat.faq.articlesearch;

import com.zendeno.supportchat.ixmerel.FaqRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Empty scope metadata means no caching: every get() yields a new view model.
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
public final class FaqArticleSearchViewModel_Factory implements Factory<FaqArticleSearchViewModel> {
  private final Provider<FaqRepository> faqRepositoryProvider;

  public FaqArticleSearchViewModel_Factory(Provider<FaqRepository> faqRepositoryProvider) {
    this.faqRepositoryProvider = faqRepositoryProvider;
  }

  // The provider is asked again on each call, so whether the repository is shared depends on its
  // own binding's scope.
  @Override
  public FaqArticleSearchViewModel get() {
    return newInstance(faqRepositoryProvider.get());
  }

  public static FaqArticleSearchViewModel_Factory create(
      Provider<FaqRepository> faqRepositoryProvider) {
    return new FaqArticleSearchViewModel_Factory(faqRepositoryProvider);
  }

  // The repository is passed to the constructor as is, with no null check at this point.
  public static FaqArticleSearchViewModel newInstance(FaqRepository faqRepository) {
    return new FaqArticleSearchViewModel(faqRepository);
  }
}
