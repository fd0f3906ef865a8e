/*
 * Creates DebugMenuJsonViewModel objects for the dependency graph from two providers, one for
 * PreferencesRepository and one for RemoteConfigRepository. The providers are stored when the
 * factory is built. Each get() call then resolves both, preferences first and remote config
 * second, and passes them to newInstance, which calls the view model constructor.
 */
package com.zendeno.settings.developertoolscompose.ui.json;

import com.zendeno.common.preferences.PreferencesRepository;
import com.zendeno.jsoncache.remoteconfig.firebase.RemoteConfigRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DebugMenuJsonViewModel_Factory implements Factory<DebugMenuJsonViewModel> {
  /**
   * Stored as a Provider instead of a resolved value, so the repository is looked up only when
   * get() runs and not when the factory is built.
   */
  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  private final Provider<RemoteConfigRepository> remoteConfigRepositoryProvider;

  public DebugMenuJsonViewModel_Factory(
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<RemoteConfigRepository> remoteConfigRepositoryProvider) {
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.remoteConfigRepositoryProvider = remoteConfigRepositoryProvider;
  }

  @Override
  public DebugMenuJsonViewModel get() {
    // Both providers are resolved again on every call. Whether two view models share a repository
    // therefore depends on how it is scoped in the graph, not on this factory.
    return newInstance(preferencesRepositoryProvider.get(), remoteConfigRepositoryProvider.get());
  }

  public static DebugMenuJsonViewModel_Factory create(
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<RemoteConfigRepository> remoteConfigRepositoryProvider) {
    return new DebugMenuJsonViewModel_Factory(preferencesRepositoryProvider, remoteConfigRepositoryProvider);
  }

  /**
   * Static, so code that already holds both repositories can build the view model without a
   * factory instance.
   */
  public static DebugMenuJsonViewModel newInstance(PreferencesRepository preferencesRepository,
      RemoteConfigRepository remoteConfigRepository) {
    return new DebugMenuJsonViewModel(preferencesRepository, remoteConfigRepository);
  }
}
