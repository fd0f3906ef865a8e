/*
 * Builds DebugMenuInAppMessagingViewModel instances for Dagger from a single PreferencesRepository
 * provider. create() stores the provider. get() resolves it on each call and passes the value to
 * newInstance, which calls the constructor.
 */
package com.zendeno.settings.developertoolscompose.ui.inappmessaging;

import com.zendeno.common.preferences.PreferencesRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The qualifier metadata is empty because the single dependency carries no qualifier, unlike the
 * factories that take a Context.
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
public final class DebugMenuInAppMessagingViewModel_Factory implements Factory<DebugMenuInAppMessagingViewModel> {
  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  public DebugMenuInAppMessagingViewModel_Factory(
      Provider<PreferencesRepository> preferencesRepositoryProvider) {
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
  }

  @Override
  public DebugMenuInAppMessagingViewModel get() {
    // The provider is queried on every call, so repeated calls can yield separate view models,
    // each with whatever repository the provider returns.
    return newInstance(preferencesRepositoryProvider.get());
  }

  public static DebugMenuInAppMessagingViewModel_Factory create(
      Provider<PreferencesRepository> preferencesRepositoryProvider) {
    return new DebugMenuInAppMessagingViewModel_Factory(preferencesRepositoryProvider);
  }

  // Direct constructor call for callers that already hold a repository.
  public static DebugMenuInAppMessagingViewModel newInstance(
      PreferencesRepository preferencesRepository) {
    return new DebugMenuInAppMessagingViewModel(preferencesRepository);
  }
}
