/*
 * Builds DebugMenuProfileViewModel instances for dependency injection. The constructor stores four
 * providers, and get() resolves each of them and hands the results to newInstance, which calls the
 * ViewModel constructor. create() wires the providers into a new factory for the injection graph.
 * newInstance is the direct path for callers that already hold the four dependencies. The stored
 * providers are the only state, and they stay unchanged after construction.
 */
package com.zendeno.settings.developertoolscompose.ui.profile;

import com.zendeno.common.preferences.PreferencesRepository;
import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository;
import com.zendeno.profile.userpreferences.UserPreferencesRepository;
import com.zendeno.utils.ProcessHandler;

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
public final class DebugMenuProfileViewModel_Factory implements Factory<DebugMenuProfileViewModel> {
  // Providers are stored instead of resolved objects, so each get() call fetches its dependencies
  // fresh from the graph when it runs.
  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  private final Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider;

  private final Provider<ProcessHandler> processHandlerProvider;

  private final Provider<UserPreferencesRepository> userPreferencesRepositoryProvider;

  public DebugMenuProfileViewModel_Factory(
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider,
      Provider<ProcessHandler> processHandlerProvider,
      Provider<UserPreferencesRepository> userPreferencesRepositoryProvider) {
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.encryptedPreferencesRepositoryProvider = encryptedPreferencesRepositoryProvider;
    this.processHandlerProvider = processHandlerProvider;
    this.userPreferencesRepositoryProvider = userPreferencesRepositoryProvider;
  }

  @Override
  public DebugMenuProfileViewModel get() {
    // Fetch order follows the ViewModel constructor: preferencesRepository,
    // encryptedPreferencesRepository, processHandler, userPreferencesRepository. The same order
    // appears in create() and newInstance and must stay in step with that constructor.
    return newInstance(preferencesRepositoryProvider.get(), encryptedPreferencesRepositoryProvider.get(), processHandlerProvider.get(), userPreferencesRepositoryProvider.get());
  }

  // Creates a new factory on every call, with no caching.
  public static DebugMenuProfileViewModel_Factory create(
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider,
      Provider<ProcessHandler> processHandlerProvider,
      Provider<UserPreferencesRepository> userPreferencesRepositoryProvider) {
    return new DebugMenuProfileViewModel_Factory(preferencesRepositoryProvider, encryptedPreferencesRepositoryProvider, processHandlerProvider, userPreferencesRepositoryProvider);
  }

  // Forwards its arguments unchanged and skips the providers entirely. This class does no null
  // checks.
  public static DebugMenuProfileViewModel newInstance(PreferencesRepository preferencesRepository,
      EncryptedPreferencesRepository encryptedPreferencesRepository,
      ProcessHandler processHandler, UserPreferencesRepository userPreferencesRepository) {
    return new DebugMenuProfileViewModel(preferencesRepository, encryptedPreferencesRepository, processHandler, userPreferencesRepository);
  }
}
