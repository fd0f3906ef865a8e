/*
 * Builds ReturnCodeDbManager objects for Dagger from a TrackingDatabase provider. get fetches the
 * database on each call and passes it to newInstance, which constructs a new manager.
 */
package com.zendeno.tracking.returncode.repository;

import com.zendeno.persistence.TrackingDatabase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ReturnCodeDbManager_Factory implements Factory<ReturnCodeDbManager> {
  private final Provider<TrackingDatabase> databaseProvider;

  public ReturnCodeDbManager_Factory(Provider<TrackingDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public ReturnCodeDbManager get() {
    return newInstance(databaseProvider.get());
  }

  /**
   * Wraps the provider without resolving it; the database is first requested at get.
   */
  public static ReturnCodeDbManager_Factory create(Provider<TrackingDatabase> databaseProvider) {
    return new ReturnCodeDbManager_Factory(databaseProvider);
  }

  public static ReturnCodeDbManager newInstance(TrackingDatabase database) {
    // Each call constructs a separate manager around whatever database instance the provider
    // returned.
    return new ReturnCodeDbManager(database);
  }
}
