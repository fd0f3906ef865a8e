/*
 * Creates MigrateTrackingDatabase8 objects for Dagger through a no-argument constructor. Because
 * the factory is stateless, create always returns the same instance.
 */
package com.zendeno.persistence.migration;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MigrateTrackingDatabase8_Factory implements Factory<MigrateTrackingDatabase8> {
  @Override
  public MigrateTrackingDatabase8 get() {
    // get itself does not cache, so two calls give two separate migrations despite the singleton
    // scope recorded above.
    return newInstance();
  }

  public static MigrateTrackingDatabase8_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MigrateTrackingDatabase8 newInstance() {
    return new MigrateTrackingDatabase8();
  }

  // The holder is only initialized when create first reads INSTANCE, and the JVM performs that
  // initialization once.
  private static final class InstanceHolder {
    private static final MigrateTrackingDatabase8_Factory INSTANCE = new MigrateTrackingDatabase8_Factory();
  }
}
