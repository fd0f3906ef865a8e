/*
 * Creates FaqDkArticleListViewModel from a FaqRepository and a FaqDkArticleListStateHolder, both
 * reached through providers. create() stores the two providers. Each get() resolves both providers
 * and hands the results to newInstance, which runs the constructor.
 */
package com.zendeno.supportdk.faqdk.articlelist;

import com.zendeno.supportchat.ixmerel.FaqRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FaqDkArticleListViewModel_Factory implements Factory<FaqDkArticleListViewModel> {
  private final Provider<FaqRepository> faqRepositoryProvider;

  private final Provider<FaqDkArticleListStateHolder> stateHolderProvider;

  public FaqDkArticleListViewModel_Factory(Provider<FaqRepository> faqRepositoryProvider,
      Provider<FaqDkArticleListStateHolder> stateHolderProvider) {
    this.faqRepositoryProvider = faqRepositoryProvider;
    this.stateHolderProvider = stateHolderProvider;
  }

  @Override
  public FaqDkArticleListViewModel get() {
    // One new view model per call. The state holder comes from its provider, so whether several
    // view models share a holder depends on how that provider is scoped.
    return newInstance(faqRepositoryProvider.get(), stateHolderProvider.get());
  }

  public static FaqDkArticleListViewModel_Factory create(
      Provider<FaqRepository> faqRepositoryProvider,
      Provider<FaqDkArticleListStateHolder> stateHolderProvider) {
    return new FaqDkArticleListViewModel_Factory(faqRepositoryProvider, stateHolderProvider);
  }

  public static FaqDkArticleListViewModel newInstance(FaqRepository faqRepository,
      FaqDkArticleListStateHolder stateHolder) {
    return new FaqDkArticleListViewModel(faqRepository, stateHolder);
  }
}
