/*
 * Builds DebugMenuTrackingViewModel instances for Dagger. get asks the held provider for a
 * PreferencesRepository and passes it to newInstance, which calls the view model's constructor.
 * create is the static entry point that wraps a provider in a new factory.
 */
package com.zendeno.settings.developertoolscompose.ui.tracking;

import com.zendeno.common.preferences.PreferencesRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DebugMenuTrackingViewModel_Factory implements Factory<DebugMenuTrackingViewModel> {
  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  public DebugMenuTrackingViewModel_Factory(
      Provider<PreferencesRepository> preferencesRepositoryProvider) {
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
  }

  @Override
  public DebugMenuTrackingViewModel get() {
    // Each call looks up the provider again and builds a new view model, because this factory
    // keeps no instance and any sharing depends on the provider's own scoping.
    return newInstance(preferencesRepositoryProvider.get());
  }

  public static DebugMenuTrackingViewModel_Factory create(
      Provider<PreferencesRepository> preferencesRepositoryProvider) {
    return new DebugMenuTrackingViewModel_Factory(preferencesRepositoryProvider);
  }

  public static DebugMenuTrackingViewModel newInstance(PreferencesRepository preferencesRepository) {
    return new DebugMenuTrackingViewModel(preferencesRepository);
  }
}
