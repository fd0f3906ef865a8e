/*
 * Supplies a DepotDbManager built on a TrackingDatabase. get() takes the database from its
 * Provider, and newInstance passes it to the constructor. The same TrackingDatabase type is also
 * passed to LocationDbManager and LocationRepository in this package.
 */
package com.zendeno.location;

import com.zendeno.persistence.TrackingDatabase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class DepotDbManager_Factory implements Factory<DepotDbManager> {
  private final Provider<TrackingDatabase> databaseProvider;

  public DepotDbManager_Factory(Provider<TrackingDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public DepotDbManager get() {
    // The database is requested anew on every call.
    return newInstance(databaseProvider.get());
  }

  public static DepotDbManager_Factory create(Provider<TrackingDatabase> databaseProvider) {
    return new DepotDbManager_Factory(databaseProvider);
  }

  public static DepotDbManager newInstance(TrackingDatabase database) {
    return new DepotDbManager(database);
  }
}
