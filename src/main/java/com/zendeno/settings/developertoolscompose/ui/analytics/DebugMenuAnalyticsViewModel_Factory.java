/*
 * Creates DebugMenuAnalyticsViewModel from a PreferencesRepository provider. get() resolves the
 * provider and delegates to newInstance, which calls the constructor. create() just stores the
 * provider.
 */
package com.zendeno.settings.developertoolscompose.ui.analytics;

import com.zendeno.common.preferences.PreferencesRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Scope and qualifier metadata are both empty: the view model is unscoped here and its dependency
 * carries no qualifier. Every get() therefore yields a fresh instance backed by whatever
 * repository is currently bound.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DebugMenuAnalyticsViewModel_Factory implements Factory<DebugMenuAnalyticsViewModel> {
  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  public DebugMenuAnalyticsViewModel_Factory(
      Provider<PreferencesRepository> preferencesRepositoryProvider) {
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
  }

  @Override
  public DebugMenuAnalyticsViewModel get() {
    return newInstance(preferencesRepositoryProvider.get());
  }

  public static DebugMenuAnalyticsViewModel_Factory create(
      Provider<PreferencesRepository> preferencesRepositoryProvider) {
    return new DebugMenuAnalyticsViewModel_Factory(preferencesRepositoryProvider);
  }

  public static DebugMenuAnalyticsViewModel newInstance(PreferencesRepository preferencesRepository) {
    return new DebugMenuAnalyticsViewModel(preferencesRepository);
  }
}
