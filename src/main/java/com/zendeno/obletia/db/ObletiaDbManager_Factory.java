/*
 * Creates ObletiaDbManager instances. get() takes a TrackingDatabase from its provider and passes
 * it to newInstance, which calls the constructor directly with no module method and no null check
 * on the result.
 */
package com.zendeno.obletia.db;

import com.zendeno.persistence.TrackingDatabase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Factory for ObletiaDbManager, which works on the shared TrackingDatabase rather than owning a
 * database of its own.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ObletiaDbManager_Factory implements Factory<ObletiaDbManager> {
  private final Provider<TrackingDatabase> databaseProvider;

  public ObletiaDbManager_Factory(Provider<TrackingDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public ObletiaDbManager get() {
    // Each call constructs a new manager; the factory holds no instance, so single-instance
    // behaviour rests on whatever caches this factory.
    return newInstance(databaseProvider.get());
  }

  public static ObletiaDbManager_Factory create(Provider<TrackingDatabase> databaseProvider) {
    return new ObletiaDbManager_Factory(databaseProvider);
  }

  public static ObletiaDbManager newInstance(TrackingDatabase database) {
    return new ObletiaDbManager(database);
  }
}
