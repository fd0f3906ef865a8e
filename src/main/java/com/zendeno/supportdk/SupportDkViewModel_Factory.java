/*
 * Builds SupportDkViewModel from four providers. get resolves each provider in constructor order
 * and hands the values to newInstance, which calls the constructor. create wraps the providers
 * without resolving anything. newInstance can also be used on its own when the four values are
 * already at hand. Nothing is cached, so each get returns a new view model.
 */
package com.zendeno.supportdk;

import com.zendeno.common.preferences.PreferencesRepository;
import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository;
import com.zendeno.supportdk.faqdk.article.FaqDkArticleStateHolder;
import com.zendeno.supportdk.faqdk.articlelist.FaqDkArticleListStateHolder;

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
public final class SupportDkViewModel_Factory implements Factory<SupportDkViewModel> {
  // Provider of the plain PreferencesRepository, kept apart from the encrypted one; the
  // constructor takes them in different positions, first and last.
  private final Provider<PreferencesRepository> repositoryProvider;

  private final Provider<FaqDkArticleListStateHolder> faqDkArticleListStateHolderProvider;

  private final Provider<FaqDkArticleStateHolder> faqDkArticleStateHolderProvider;

  private final Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider;

  public SupportDkViewModel_Factory(Provider<PreferencesRepository> repositoryProvider,
      Provider<FaqDkArticleListStateHolder> faqDkArticleListStateHolderProvider,
      Provider<FaqDkArticleStateHolder> faqDkArticleStateHolderProvider,
      Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider) {
    this.repositoryProvider = repositoryProvider;
    this.faqDkArticleListStateHolderProvider = faqDkArticleListStateHolderProvider;
    this.faqDkArticleStateHolderProvider = faqDkArticleStateHolderProvider;
    this.encryptedPreferencesRepositoryProvider = encryptedPreferencesRepositoryProvider;
  }

  @Override
  public SupportDkViewModel get() {
    // Arguments are evaluated left to right, so the repositories and state holders are all fetched
    // before the view model is constructed.
    return newInstance(repositoryProvider.get(), faqDkArticleListStateHolderProvider.get(), faqDkArticleStateHolderProvider.get(), encryptedPreferencesRepositoryProvider.get());
  }

  public static SupportDkViewModel_Factory create(Provider<PreferencesRepository> repositoryProvider,
      Provider<FaqDkArticleListStateHolder> faqDkArticleListStateHolderProvider,
      Provider<FaqDkArticleStateHolder> faqDkArticleStateHolderProvider,
      Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider) {
    return new SupportDkViewModel_Factory(repositoryProvider, faqDkArticleListStateHolderProvider, faqDkArticleStateHolderProvider, encryptedPreferencesRepositoryProvider);
  }

  // Static, so a caller holding ready values can build the view model without providers; the
  // parameter order must match SupportDkViewModel's constructor.
  public static SupportDkViewModel newInstance(PreferencesRepository repository,
      FaqDkArticleListStateHolder faqDkArticleListStateHolder,
      FaqDkArticleStateHolder faqDkArticleStateHolder,
      EncryptedPreferencesRepository encryptedPreferencesRepository) {
    return new SupportDkViewModel(repository, faqDkArticleListStateHolder, faqDkArticleStateHolder, encryptedPreferencesRepository);
  }
}
