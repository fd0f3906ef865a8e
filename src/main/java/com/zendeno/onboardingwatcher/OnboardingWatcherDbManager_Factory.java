/*
 * Builds OnboardingWatcherDbManager from a TrackingDatabase provider. Each get() resolves the
 * database and constructs a new manager, with no caching here. The Singleton scope recorded in the
 * annotation is left to whatever holds the factory.
 */
package com.zendeno.onboardingwatcher;

import com.zendeno.persistence.TrackingDatabase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class OnboardingWatcherDbManager_Factory implements Factory<OnboardingWatcherDbManager> {
  private final Provider<TrackingDatabase> databaseProvider;

  public OnboardingWatcherDbManager_Factory(Provider<TrackingDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public OnboardingWatcherDbManager get() {
    return newInstance(databaseProvider.get());
  }

  public static OnboardingWatcherDbManager_Factory create(
      Provider<TrackingDatabase> databaseProvider) {
    return new OnboardingWatcherDbManager_Factory(databaseProvider);
  }

  /**
   * Static path for callers that already hold a database. get() goes through it as well.
   */
  public static OnboardingWatcherDbManager newInstance(TrackingDatabase database) {
    return new OnboardingWatcherDbManager(database);
  }
}
