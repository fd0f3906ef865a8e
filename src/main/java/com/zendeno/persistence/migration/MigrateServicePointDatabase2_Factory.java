/*
 * Creates MigrateServicePointDatabase2 objects for Dagger through a no-argument constructor.
 * Because the factory holds no state, create hands out one shared factory instead of a new one.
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
public final class MigrateServicePointDatabase2_Factory implements Factory<MigrateServicePointDatabase2> {
  @Override
  public MigrateServicePointDatabase2 get() {
    // Returns a new migration on every call; the singleton scope recorded above must be applied by
    // the caller's wrapper.
    return newInstance();
  }

  public static MigrateServicePointDatabase2_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MigrateServicePointDatabase2 newInstance() {
    return new MigrateServicePointDatabase2();
  }

  // The JVM initializes this holder class once, when INSTANCE is first read, so the shared factory
  // is only built when create is first called.
  private static final class InstanceHolder {
    private static final MigrateServicePointDatabase2_Factory INSTANCE = new MigrateServicePointDatabase2_Factory();
  }
}
