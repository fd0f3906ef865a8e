/*
 * Creates MigrateTrackingDatabase28 objects for Dagger through a no-argument constructor. The
 * factory has no fields, so create hands out one shared instance.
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
public final class MigrateTrackingDatabase28_Factory implements Factory<MigrateTrackingDatabase28> {
  @Override
  public MigrateTrackingDatabase28 get() {
    // Returns a new migration on each call; any singleton caching must come from the wrapper
    // around this factory.
    return newInstance();
  }

  public static MigrateTrackingDatabase28_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MigrateTrackingDatabase28 newInstance() {
    return new MigrateTrackingDatabase28();
  }

  // Class initialization runs once, on the first read of INSTANCE, which makes the shared factory
  // lazy.
  private static final class InstanceHolder {
    private static final MigrateTrackingDatabase28_Factory INSTANCE = new MigrateTrackingDatabase28_Factory();
  }
}
