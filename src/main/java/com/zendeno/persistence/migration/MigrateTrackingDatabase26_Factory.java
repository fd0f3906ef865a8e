/*
 * Creates MigrateTrackingDatabase26 objects for Dagger through a no-argument constructor. This
 * factory holds no state, so create always returns the same shared instance.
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
public final class MigrateTrackingDatabase26_Factory implements Factory<MigrateTrackingDatabase26> {
  @Override
  public MigrateTrackingDatabase26 get() {
    // Builds a new migration each time; the recorded singleton scope is not applied here.
    return newInstance();
  }

  public static MigrateTrackingDatabase26_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MigrateTrackingDatabase26 newInstance() {
    return new MigrateTrackingDatabase26();
  }

  // The JVM sets INSTANCE up once, when the holder class is first used by create, so nothing is
  // created before then.
  private static final class InstanceHolder {
    private static final MigrateTrackingDatabase26_Factory INSTANCE = new MigrateTrackingDatabase26_Factory();
  }
}
