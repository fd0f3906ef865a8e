/*
 * Builds the invoice overview view model, which needs seven collaborators: a Context, encrypted
 * preferences, the customs repository, the tracking database, the FAQ article list state holder,
 * remote config and the customs state holder. The create method and the constructor only store one
 * provider per collaborator. Each get call resolves all seven and passes them to newInstance,
 * which calls the view model constructor in the same argument order. Nothing is cached in this
 * factory, so each get yields a new view model, and whether collaborators are shared depends on
 * their own bindings.
 */
package com.zendeno.customs.ui.invoiceoverview;

import android.content.Context;

import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository;
import com.zendeno.customs.repositories.CustomsDkStateHolder;
import com.zendeno.customs.repositories.CustomsRepository;
import com.zendeno.jsoncache.remoteconfig.firebase.RemoteConfigRepository;
import com.zendeno.persistence.TrackingDatabase;
import com.zendeno.supportchat.faq.articlelist.FaqArticleListStateHolder;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The qualifier metadata records that one dependency is bound under Hilt's application-context
 * qualifier; here that is the Context, so the view model receives the application context rather
 * than an activity.
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CustomsInvoiceOverviewViewModel_Factory implements Factory<CustomsInvoiceOverviewViewModel> {
  // Holds the provider for the application-context binding noted in the qualifier metadata; it is
  // resolved only inside get.
  private final Provider<Context> contextProvider;

  private final Provider<EncryptedPreferencesRepository> preferencesRepositoryProvider;

  private final Provider<CustomsRepository> customsRepositoryProvider;

  private final Provider<TrackingDatabase> databaseProvider;

  private final Provider<FaqArticleListStateHolder> faqArticleListStateHolderProvider;

  private final Provider<RemoteConfigRepository> remoteConfigRepositoryProvider;

  private final Provider<CustomsDkStateHolder> customsStateHolderProvider;

  // Only stores the providers; none is resolved here, so building the factory opens no database
  // and touches no repository or preferences.
  public CustomsInvoiceOverviewViewModel_Factory(Provider<Context> contextProvider,
      Provider<EncryptedPreferencesRepository> preferencesRepositoryProvider,
      Provider<CustomsRepository> customsRepositoryProvider,
      Provider<TrackingDatabase> databaseProvider,
      Provider<FaqArticleListStateHolder> faqArticleListStateHolderProvider,
      Provider<RemoteConfigRepository> remoteConfigRepositoryProvider,
      Provider<CustomsDkStateHolder> customsStateHolderProvider) {
    this.contextProvider = contextProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.customsRepositoryProvider = customsRepositoryProvider;
    this.databaseProvider = databaseProvider;
    this.faqArticleListStateHolderProvider = faqArticleListStateHolderProvider;
    this.remoteConfigRepositoryProvider = remoteConfigRepositoryProvider;
    this.customsStateHolderProvider = customsStateHolderProvider;
  }

  @Override
  public CustomsInvoiceOverviewViewModel get() {
    // Resolves all seven providers once each, left to right in constructor-parameter order, then
    // builds a new view model. If a provider throws, the later providers are not asked and the
    // constructor never runs.
    return newInstance(contextProvider.get(), preferencesRepositoryProvider.get(), customsRepositoryProvider.get(), databaseProvider.get(), faqArticleListStateHolderProvider.get(), remoteConfigRepositoryProvider.get(), customsStateHolderProvider.get());
  }

  // Static entry point that wraps the seven providers; their order must match the constructor's,
  // because the providers are stored by position and not by name.
  public static CustomsInvoiceOverviewViewModel_Factory create(Provider<Context> contextProvider,
      Provider<EncryptedPreferencesRepository> preferencesRepositoryProvider,
      Provider<CustomsRepository> customsRepositoryProvider,
      Provider<TrackingDatabase> databaseProvider,
      Provider<FaqArticleListStateHolder> faqArticleListStateHolderProvider,
      Provider<RemoteConfigRepository> remoteConfigRepositoryProvider,
      Provider<CustomsDkStateHolder> customsStateHolderProvider) {
    return new CustomsInvoiceOverviewViewModel_Factory(contextProvider, preferencesRepositoryProvider, customsRepositoryProvider, databaseProvider, faqArticleListStateHolderProvider, remoteConfigRepositoryProvider, customsStateHolderProvider);
  }

  // Builds the view model straight from ready instances, for callers that already hold all seven
  // collaborators and need no providers.
  public static CustomsInvoiceOverviewViewModel newInstance(Context context,
      EncryptedPreferencesRepository preferencesRepository, CustomsRepository customsRepository,
      TrackingDatabase database, FaqArticleListStateHolder faqArticleListStateHolder,
      RemoteConfigRepository remoteConfigRepository, CustomsDkStateHolder customsStateHolder) {
    return new CustomsInvoiceOverviewViewModel(context, preferencesRepository, customsRepository, database, faqArticleListStateHolder, remoteConfigRepository, customsStateHolder);
  }
}
