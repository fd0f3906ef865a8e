/*
 * Builds FaqRateArticleViewModel from five dependencies: the article state holder, the chat API
 * service, the preferences repository, a configuration repository and a coroutine scope. The
 * factory keeps one Provider per dependency and resolves every one of them on each get(). It then
 * hands them to the static newInstance, which passes them to the constructor in the same fixed
 * order. The qualifier metadata records that one of these bindings carries the ApplicationScope
 * qualifier.
 */
package com.zendeno.supportchat.faq.rating;

import com.zendeno.common.preferences.PreferencesRepository;
import com.zendeno.jsoncache.remoteconfig.firebase.SalesforceConfigurationRepository;
import com.zendeno.supportchat.chatclient.api.ChatApiService;
import com.zendeno.supportchat.faq.article.FaqArticleStateHolder;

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
public final class FaqRateArticleViewModel_Factory implements Factory<FaqRateArticleViewModel> {
  private final Provider<FaqArticleStateHolder> stateHolderProvider;

  private final Provider<ChatApiService> chatApiServiceProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  private final Provider<SalesforceConfigurationRepository> salesforceConfigurationRepositoryProvider;

  // Which CoroutineScope instance arrives here is decided by the binding behind this provider, not
  // by the factory.
  private final Provider<CoroutineScope> coroutineScopeProvider;

  public FaqRateArticleViewModel_Factory(Provider<FaqArticleStateHolder> stateHolderProvider,
      Provider<ChatApiService> chatApiServiceProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<SalesforceConfigurationRepository> salesforceConfigurationRepositoryProvider,
      Provider<CoroutineScope> coroutineScopeProvider) {
    this.stateHolderProvider = stateHolderProvider;
    this.chatApiServiceProvider = chatApiServiceProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.salesforceConfigurationRepositoryProvider = salesforceConfigurationRepositoryProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  @Override
  public FaqRateArticleViewModel get() {
    // Java evaluates the arguments left to right, so the providers are called in constructor
    // order. If one throws, the later providers are not called and no view model is built.
    return newInstance(stateHolderProvider.get(), chatApiServiceProvider.get(), preferencesRepositoryProvider.get(), salesforceConfigurationRepositoryProvider.get(), coroutineScopeProvider.get());
  }

  public static FaqRateArticleViewModel_Factory create(
      Provider<FaqArticleStateHolder> stateHolderProvider,
      Provider<ChatApiService> chatApiServiceProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<SalesforceConfigurationRepository> salesforceConfigurationRepositoryProvider,
      Provider<CoroutineScope> coroutineScopeProvider) {
    return new FaqRateArticleViewModel_Factory(stateHolderProvider, chatApiServiceProvider, preferencesRepositoryProvider, salesforceConfigurationRepositoryProvider, coroutineScopeProvider);
  }

  // Skips the providers entirely, so callers must supply all five dependencies themselves, in this
  // parameter order.
  public static FaqRateArticleViewModel newInstance(FaqArticleStateHolder stateHolder,
      ChatApiService chatApiService, PreferencesRepository preferencesRepository,
      SalesforceConfigurationRepository salesforceConfigurationRepository,
      CoroutineScope coroutineScope) {
    return new FaqRateArticleViewModel(stateHolder, chatApiService, preferencesRepository, salesforceConfigurationRepository, coroutineScope);
  }
}
