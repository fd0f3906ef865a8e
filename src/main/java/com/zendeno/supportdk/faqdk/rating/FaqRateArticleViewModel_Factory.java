/*
 * Builds FaqRateArticleViewModel for Dagger from five dependencies: an article state holder, a
 * chat API service, a preferences repository, a configuration repository and a coroutine scope.
 * Each dependency is held as a provider and resolved only inside get(), which reads all five and
 * hands them to newInstance in constructor order. The qualifier name recorded on the class tells
 * Dagger that one of these bindings is requested under that qualifier rather than by type alone.
 */
package com.zendeno.supportdk.faqdk.rating;

import com.zendeno.common.preferences.PreferencesRepository;
import com.zendeno.jsoncache.remoteconfig.firebase.SalesforceConfigurationRepository;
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
public final class FaqRateArticleViewModel_Factory implements Factory<FaqRateArticleViewModel> {
  // Providers are stored instead of instances, so nothing is resolved when the factory is created;
  // a failing dependency only shows up when get() runs.
  private final Provider<FaqDkArticleStateHolder> stateHolderProvider;

  private final Provider<ChatApiService> chatApiServiceProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  private final Provider<SalesforceConfigurationRepository> salesforceConfigurationRepositoryProvider;

  private final Provider<CoroutineScope> coroutineScopeProvider;

  public FaqRateArticleViewModel_Factory(Provider<FaqDkArticleStateHolder> stateHolderProvider,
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
    // Calls each provider's get() from left to right in the constructor's parameter order. Every
    // call to this method repeats all five lookups, so whether two view models share an instance
    // depends on the scope of each binding.
    return newInstance(stateHolderProvider.get(), chatApiServiceProvider.get(), preferencesRepositoryProvider.get(), salesforceConfigurationRepositoryProvider.get(), coroutineScopeProvider.get());
  }

  public static FaqRateArticleViewModel_Factory create(
      Provider<FaqDkArticleStateHolder> stateHolderProvider,
      Provider<ChatApiService> chatApiServiceProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<SalesforceConfigurationRepository> salesforceConfigurationRepositoryProvider,
      Provider<CoroutineScope> coroutineScopeProvider) {
    return new FaqRateArticleViewModel_Factory(stateHolderProvider, chatApiServiceProvider, preferencesRepositoryProvider, salesforceConfigurationRepositoryProvider, coroutineScopeProvider);
  }

  // Static so tests or other factories can build the view model from dependencies that are already
  // resolved, without any providers.
  public static FaqRateArticleViewModel newInstance(FaqDkArticleStateHolder stateHolder,
      ChatApiService chatApiService, PreferencesRepository preferencesRepository,
      SalesforceConfigurationRepository salesforceConfigurationRepository,
      CoroutineScope coroutineScope) {
    return new FaqRateArticleViewModel(stateHolder, chatApiService, preferencesRepository, salesforceConfigurationRepository, coroutineScope);
  }
}
