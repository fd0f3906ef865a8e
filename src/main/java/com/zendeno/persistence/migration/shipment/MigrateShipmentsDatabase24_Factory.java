/*
 * Creates MigrateShipmentsDatabase24 objects for Dagger, each given the TrackingInserter that its
 * provider returns. The component passes the provider through create and calls get for each
 * migration. No scope is recorded above, so get builds a new migration every time.
 */
package com.zendeno.persistence.migration.shipment;

import com.zendeno.tracking.TrackingInserter;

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
public final class MigrateShipmentsDatabase24_Factory implements Factory<MigrateShipmentsDatabase24> {
  // The inserter is looked up at each get, not when the factory is built.
  private final Provider<TrackingInserter> inserterProvider;

  public MigrateShipmentsDatabase24_Factory(Provider<TrackingInserter> inserterProvider) {
    this.inserterProvider = inserterProvider;
  }

  @Override
  public MigrateShipmentsDatabase24 get() {
    return newInstance(inserterProvider.get());
  }

  public static MigrateShipmentsDatabase24_Factory create(
      Provider<TrackingInserter> inserterProvider) {
    return new MigrateShipmentsDatabase24_Factory(inserterProvider);
  }

  // Builds the migration from an inserter the caller already holds.
  public static MigrateShipmentsDatabase24 newInstance(TrackingInserter inserter) {
    return new MigrateShipmentsDatabase24(inserter);
  }
}
