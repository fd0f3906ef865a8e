/*
 * Produces ProfileStatisticsRepository objects that wrap a ProfileStatisticsDbManager; the manager
 * is fetched from its provider on each get call and passed to newInstance.
 */
package com.zendeno.profile.statistics.repository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The singleton scope appears in metadata only; get itself constructs a fresh repository and asks
 * the provider for a manager each time.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ProfileStatisticsRepository_Factory implements Factory<ProfileStatisticsRepository> {
  private final Provider<ProfileStatisticsDbManager> dbManagerProvider;

  public ProfileStatisticsRepository_Factory(Provider<ProfileStatisticsDbManager> dbManagerProvider) {
    this.dbManagerProvider = dbManagerProvider;
  }

  @Override
  public ProfileStatisticsRepository get() {
    return newInstance(dbManagerProvider.get());
  }

  // Returns a new factory on every call; callers do not share factory instances.
  public static ProfileStatisticsRepository_Factory create(
      Provider<ProfileStatisticsDbManager> dbManagerProvider) {
    return new ProfileStatisticsRepository_Factory(dbManagerProvider);
  }

  public static ProfileStatisticsRepository newInstance(ProfileStatisticsDbManager dbManager) {
    return new ProfileStatisticsRepository(dbManager);
  }
}
