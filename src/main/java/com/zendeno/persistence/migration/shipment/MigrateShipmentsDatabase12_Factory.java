/*
 * Creates MigrateShipmentsDatabase12 objects for Dagger through a no-argument constructor. Since
 * the factory holds no state, create returns one shared instance.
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
public final class MigrateShipmentsDatabase12_Factory implements Factory<MigrateShipmentsDatabase12> {
  @Override
  public MigrateShipmentsDatabase12 get() {
    // No scope is recorded above, so every call yields a separate migration.
    return newInstance();
  }

  public static MigrateShipmentsDatabase12_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MigrateShipmentsDatabase12 newInstance() {
    return new MigrateShipmentsDatabase12();
  }

  // The JVM builds INSTANCE once, on the first access from create, so the factory is created
  // lazily.
  private static final class InstanceHolder {
    private static final MigrateShipmentsDatabase12_Factory INSTANCE = new MigrateShipmentsDatabase12_Factory();
  }
}
