/*
 * Creates MigrateShipmentsDatabase7 objects for Dagger through a no-argument constructor. The
 * factory has no state, so create returns a single shared instance.
 */
package com.zendeno.persistence.migration.shipment;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MigrateShipmentsDatabase7_Factory implements Factory<MigrateShipmentsDatabase7> {
  @Override
  public MigrateShipmentsDatabase7 get() {
    // No scope is recorded above, so each call gives a separate migration.
    return newInstance();
  }

  public static MigrateShipmentsDatabase7_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MigrateShipmentsDatabase7 newInstance() {
    return new MigrateShipmentsDatabase7();
  }

  // The JVM initializes this holder once, when create first reads INSTANCE, so the factory is
  // built lazily.
  private static final class InstanceHolder {
    private static final MigrateShipmentsDatabase7_Factory INSTANCE = new MigrateShipmentsDatabase7_Factory();
  }
}
