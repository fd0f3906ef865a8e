/*
 * Supplies ShipmentOwnershipDbManager instances: get() pulls a TrackingDatabase from its provider
 * and passes it to newInstance, which only calls the constructor.
 */
package com.zendeno.persistence.shipmentownership;

import com.zendeno.persistence.TrackingDatabase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ShipmentOwnershipDbManager_Factory implements Factory<ShipmentOwnershipDbManager> {
  private final Provider<TrackingDatabase> databaseProvider;

  public ShipmentOwnershipDbManager_Factory(Provider<TrackingDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public ShipmentOwnershipDbManager get() {
    // The database is resolved on every call and get() keeps no reference to its result, so each
    // call builds a new manager; this class does no caching of its own.
    return newInstance(databaseProvider.get());
  }

  public static ShipmentOwnershipDbManager_Factory create(Provider<TrackingDatabase> databaseProvider) {
    return new ShipmentOwnershipDbManager_Factory(databaseProvider);
  }

  public static ShipmentOwnershipDbManager newInstance(TrackingDatabase database) {
    return new ShipmentOwnershipDbManager(database);
  }
}
