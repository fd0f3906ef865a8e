/*
 * Supplies DorvelixMockRepository instances to the dependency graph, each built from a
 * PreferencesRepository that is fetched from its provider at call time.
 */
package com.zendeno.profile.dorvelix.repository;

import com.zendeno.common.preferences.PreferencesRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The Singleton scope is only recorded here. get() still builds a new object on every call, so one
 * shared instance depends on the component caching this factory.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class DorvelixMockRepository_Factory implements Factory<DorvelixMockRepository> {
  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  public DorvelixMockRepository_Factory(
      Provider<PreferencesRepository> preferencesRepositoryProvider) {
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
  }

  @Override
  public DorvelixMockRepository get() {
    // The preferences dependency is resolved again on each call, not when the factory is
    // constructed.
    return newInstance(preferencesRepositoryProvider.get());
  }

  public static DorvelixMockRepository_Factory create(
      Provider<PreferencesRepository> preferencesRepositoryProvider) {
    return new DorvelixMockRepository_Factory(preferencesRepositoryProvider);
  }

  public static DorvelixMockRepository newInstance(
      PreferencesRepository preferencesRepository) {
    return new DorvelixMockRepository(preferencesRepository);
  }
}
