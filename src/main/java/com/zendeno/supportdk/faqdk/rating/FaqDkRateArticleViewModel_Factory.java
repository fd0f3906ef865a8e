/*
 * Builds FaqDkRateArticleViewModel instances for Dagger's object graph. create stores four
 * providers, and each get call pulls one value from every provider and passes them to newInstance.
 * The class holds nothing but those providers and caches nothing, so every get returns a new view
 * model. The empty ScopeMetadata records no scope. The qualifier metadata records that the
 * coroutine scope provider delivers the binding qualified as the application scope.
 */
package com.zendeno.supportdk.faqdk.rating;

import com.zendeno.common.preferences.PreferencesRepository;
import com.zendeno.supportchat.chatclient.api.ChatApiService;
import com.zendeno.supportdk.faqdk.article.FaqDkArticleStateHolder;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

@ScopeMetadata
@QualifierMetadata("com.zendeno.dagger.ApplicationScope")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FaqDkRateArticleViewModel_Factory implements Factory<FaqDkRateArticleViewModel> {
  private final Provider<FaqDkArticleStateHolder> stateHolderProvider;

  private final Provider<ChatApiService> chatApiServiceProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  private final Provider<CoroutineScope> coroutineScopeProvider;

  public FaqDkRateArticleViewModel_Factory(
      Provider<FaqDkArticleStateHolder> stateHolderProvider,
      Provider<ChatApiService> chatApiServiceProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<CoroutineScope> coroutineScopeProvider) {
    this.stateHolderProvider = stateHolderProvider;
    this.chatApiServiceProvider = chatApiServiceProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  // Resolves the providers in a fixed order: state holder, chat service, preferences, then scope.
  // If a provider throws, construction stops there and the later providers are never called.
  @Override
  public FaqDkRateArticleViewModel get() {
    return newInstance(stateHolderProvider.get(), chatApiServiceProvider.get(), preferencesRepositoryProvider.get(), coroutineScopeProvider.get());
  }

  // Only stores the providers and resolves nothing, so none of the view model's dependencies are
  // built until get runs.
  public static FaqDkRateArticleViewModel_Factory create(
      Provider<FaqDkArticleStateHolder> stateHolderProvider,
      Provider<ChatApiService> chatApiServiceProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<CoroutineScope> coroutineScopeProvider) {
    return new FaqDkRateArticleViewModel_Factory(stateHolderProvider, chatApiServiceProvider, preferencesRepositoryProvider, coroutineScopeProvider);
  }

  // Builds the view model directly from dependencies the caller already holds, without providers.
  // get routes through this method, so both paths call the constructor the same way.
  public static FaqDkRateArticleViewModel newInstance(FaqDkArticleStateHolder stateHolder,
      ChatApiService chatApiService, PreferencesRepository preferencesRepository,
      CoroutineScope coroutineScope) {
    return new FaqDkRateArticleViewModel(stateHolder, chatApiService, preferencesRepository, coroutineScope);
  }
}
