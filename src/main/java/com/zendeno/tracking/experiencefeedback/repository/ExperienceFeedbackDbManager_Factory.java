/*
 * Builds ExperienceFeedbackDbManager objects for Dagger: get() takes a TrackingDatabase from the
 * stored provider and passes it to newInstance, and create() wraps a provider in a new factory.
 */
package com.zendeno.tracking.experiencefeedback.repository;

import com.zendeno.persistence.TrackingDatabase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ExperienceFeedbackDbManager_Factory implements Factory<ExperienceFeedbackDbManager> {
  private final Provider<TrackingDatabase> databaseProvider;

  public ExperienceFeedbackDbManager_Factory(Provider<TrackingDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public ExperienceFeedbackDbManager get() {
    // This method caches nothing itself; each call does a fresh provider lookup and builds a new
    // manager.
    return newInstance(databaseProvider.get());
  }

  public static ExperienceFeedbackDbManager_Factory create(
      Provider<TrackingDatabase> databaseProvider) {
    return new ExperienceFeedbackDbManager_Factory(databaseProvider);
  }

  /**
   * Static, so a caller that already holds a database can build a manager without going through a
   * provider.
   */
  public static ExperienceFeedbackDbManager newInstance(TrackingDatabase database) {
    return new ExperienceFeedbackDbManager(database);
  }
}
