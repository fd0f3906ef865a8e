/*
 * Builds FaqDkArticleSearchViewModel instances for Dagger. The factory holds a provider for the
 * repository, and on every get() call it pulls a repository from that provider and passes it to
 * newInstance, which calls the view model constructor. No scope is recorded, so each get() yields
 * a new view model.
 */
package com.zendeno.supportdk.faqdk.articlesearch;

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
public final class FaqDkArticleSearchViewModel_Factory implements Factory<FaqDkArticleSearchViewModel> {
  private final Provider<FaqRepository> repositoryProvider;

  public FaqDkArticleSearchViewModel_Factory(Provider<FaqRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public FaqDkArticleSearchViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static FaqDkArticleSearchViewModel_Factory create(
      Provider<FaqRepository> repositoryProvider) {
    return new FaqDkArticleSearchViewModel_Factory(repositoryProvider);
  }

  // Static so a caller that already holds a repository can build the view model without a
  // provider.
  public static FaqDkArticleSearchViewModel newInstance(FaqRepository repository) {
    return new FaqDkArticleSearchViewModel(repository);
  }
}
