/*
 * Creates DebugMenuMapViewModel objects from a single PreferencesRepository provider. The provider
 * is stored when the factory is built and resolved on each get(). The resolved repository goes to
 * newInstance, which calls the view model constructor.
 */
package com.zendeno.settings.developertoolscompose.ui.map;

import com.zendeno.common.preferences.PreferencesRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DebugMenuMapViewModel_Factory implements Factory<DebugMenuMapViewModel> {
  /**
   * Kept as a Provider, so the repository is looked up on each get() and not when the factory is
   * built.
   */
  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  public DebugMenuMapViewModel_Factory(
      Provider<PreferencesRepository> preferencesRepositoryProvider) {
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
  }

  @Override
  public DebugMenuMapViewModel get() {
    // The provider is resolved again on every call, so sharing of the repository depends on its
    // scope in the graph.
    return newInstance(preferencesRepositoryProvider.get());
  }

  public static DebugMenuMapViewModel_Factory create(
      Provider<PreferencesRepository> preferencesRepositoryProvider) {
    return new DebugMenuMapViewModel_Factory(preferencesRepositoryProvider);
  }

  /**
   * Static, for callers that already hold the repository and need no factory instance.
   */
  public static DebugMenuMapViewModel newInstance(PreferencesRepository preferencesRepository) {
    return new DebugMenuMapViewModel(preferencesRepository);
  }
}
