/*
 * Builds SupportChatViewModel objects from five dependencies: a preferences repository, the FAQ
 * article list and single article state holders, an encrypted preferences repository and
 * CommonPreferences. The constructor and create only keep the providers, and get resolves all five
 * and passes them to newInstance, which calls the view model constructor with the same argument
 * order. The empty scope metadata records no scope, and newInstance calls new each time, so every
 * get returns a new view model.
 */
package com.zendeno.supportdk;

import com.zendeno.common.preferences.PreferencesRepository;
import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository;
import com.zendeno.preferences.CommonPreferences;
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
public final class SupportChatViewModel_Factory implements Factory<SupportChatViewModel> {
  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  private final Provider<FaqDkArticleListStateHolder> faqDkArticleListStateHolderProvider;

  private final Provider<FaqDkArticleStateHolder> faqDkArticleStateHolderProvider;

  private final Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider;

  private final Provider<CommonPreferences> commonPreferencesProvider;

  public SupportChatViewModel_Factory(
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<FaqDkArticleListStateHolder> faqDkArticleListStateHolderProvider,
      Provider<FaqDkArticleStateHolder> faqDkArticleStateHolderProvider,
      Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider,
      Provider<CommonPreferences> commonPreferencesProvider) {
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.faqDkArticleListStateHolderProvider = faqDkArticleListStateHolderProvider;
    this.faqDkArticleStateHolderProvider = faqDkArticleStateHolderProvider;
    this.encryptedPreferencesRepositoryProvider = encryptedPreferencesRepositoryProvider;
    this.commonPreferencesProvider = commonPreferencesProvider;
  }

  @Override
  public SupportChatViewModel get() {
    // The order here is preferences, article list holder, article holder, encrypted preferences,
    // then common preferences, and it must match the constructor because several of these share no
    // type check beyond position.
    return newInstance(preferencesRepositoryProvider.get(), faqDkArticleListStateHolderProvider.get(), faqDkArticleStateHolderProvider.get(), encryptedPreferencesRepositoryProvider.get(), commonPreferencesProvider.get());
  }

  public static SupportChatViewModel_Factory create(
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<FaqDkArticleListStateHolder> faqDkArticleListStateHolderProvider,
      Provider<FaqDkArticleStateHolder> faqDkArticleStateHolderProvider,
      Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider,
      Provider<CommonPreferences> commonPreferencesProvider) {
    // create adds no checks, so a null provider is stored and only fails later, when get calls it.
    return new SupportChatViewModel_Factory(preferencesRepositoryProvider, faqDkArticleListStateHolderProvider, faqDkArticleStateHolderProvider, encryptedPreferencesRepositoryProvider, commonPreferencesProvider);
  }

  public static SupportChatViewModel newInstance(PreferencesRepository preferencesRepository,
      FaqDkArticleListStateHolder faqDkArticleListStateHolder,
      FaqDkArticleStateHolder faqDkArticleStateHolder,
      EncryptedPreferencesRepository encryptedPreferencesRepository,
      CommonPreferences commonPreferences) {
    // newInstance does no provider lookups and can build the view model straight from values
    // already in hand.
    return new SupportChatViewModel(preferencesRepository, faqDkArticleListStateHolder, faqDkArticleStateHolder, encryptedPreferencesRepository, commonPreferences);
  }
}
