/*
 * Creates MigrateTrackingDatabase23 objects for Dagger, each given the PreferencesRepository that
 * its provider returns. create stores the provider and get resolves it and calls the constructor.
 * No scope is recorded above, so get builds a new migration on every call.
 */
package com.zendeno.persistence.migration;

import com.zendeno.common.preferences.PreferencesRepository;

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
    "rawtypes"
})
public final class MigrateTrackingDatabase23_Factory implements Factory<MigrateTrackingDatabase23> {
  // Kept as a provider so that the repository is only looked up when a migration is actually
  // built.
  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  public MigrateTrackingDatabase23_Factory(
      Provider<PreferencesRepository> preferencesRepositoryProvider) {
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
  }

  @Override
  public MigrateTrackingDatabase23 get() {
    return newInstance(preferencesRepositoryProvider.get());
  }

  public static MigrateTrackingDatabase23_Factory create(
      Provider<PreferencesRepository> preferencesRepositoryProvider) {
    return new MigrateTrackingDatabase23_Factory(preferencesRepositoryProvider);
  }

  // Builds the migration from a repository the caller supplies, with no provider involved.
  public static MigrateTrackingDatabase23 newInstance(
      PreferencesRepository preferencesRepository) {
    return new MigrateTrackingDatabase23(preferencesRepository);
  }
}
