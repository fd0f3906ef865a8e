/*
 * Builds InAppMessagingDevViewModel instances for Dagger from an InAppMessagingRepository provider
 * and a PreferencesRepository provider. create() stores both providers without resolving them.
 * get() asks each provider on every call and passes the results to newInstance, which invokes the
 * constructor. Neither dependency carries a qualifier, so the metadata is empty.
 */
package com.zendeno.settings.developertoolscompose.ui.inappmessaging;

import com.zendeno.common.preferences.PreferencesRepository;
import com.zendeno.inappmessaging.InAppMessagingRepository;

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
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class InAppMessagingDevViewModel_Factory implements Factory<InAppMessagingDevViewModel> {
  // Resolved first in get(), matching the first constructor parameter.
  private final Provider<InAppMessagingRepository> inAppMessagingRepositoryProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  public InAppMessagingDevViewModel_Factory(
      Provider<InAppMessagingRepository> inAppMessagingRepositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider) {
    this.inAppMessagingRepositoryProvider = inAppMessagingRepositoryProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
  }

  @Override
  public InAppMessagingDevViewModel get() {
    // Both providers are queried on every call, left to right. A provider that throws leaves no
    // view model built, and repeated calls may produce separate view models.
    return newInstance(inAppMessagingRepositoryProvider.get(), preferencesRepositoryProvider.get());
  }

  public static InAppMessagingDevViewModel_Factory create(
      Provider<InAppMessagingRepository> inAppMessagingRepositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider) {
    return new InAppMessagingDevViewModel_Factory(inAppMessagingRepositoryProvider, preferencesRepositoryProvider);
  }

  // Calls the constructor directly. Argument order must match the view model's constructor: the
  // messaging repository first, then preferences.
  public static InAppMessagingDevViewModel newInstance(
      InAppMessagingRepository inAppMessagingRepository,
      PreferencesRepository preferencesRepository) {
    return new InAppMessagingDevViewModel(inAppMessagingRepository, preferencesRepository);
  }
}
