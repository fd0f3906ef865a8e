/*
 * Creates PickupCodeDbManager objects over a TrackingDatabase. get() resolves the database from
 * its provider and passes it to newInstance.
 */
package com.zendeno.tracking.pickupcode.repository;

import com.zendeno.persistence.TrackingDatabase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The singleton scope is recorded here only as metadata. get() still constructs a new manager on
 * every call, so sharing one instance depends on the component caching this factory.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class PickupCodeDbManager_Factory implements Factory<PickupCodeDbManager> {
  private final Provider<TrackingDatabase> databaseProvider;

  public PickupCodeDbManager_Factory(Provider<TrackingDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public PickupCodeDbManager get() {
    return newInstance(databaseProvider.get());
  }

  public static PickupCodeDbManager_Factory create(Provider<TrackingDatabase> databaseProvider) {
    return new PickupCodeDbManager_Factory(databaseProvider);
  }

  public static PickupCodeDbManager newInstance(TrackingDatabase database) {
    return new PickupCodeDbManager(database);
  }
}
