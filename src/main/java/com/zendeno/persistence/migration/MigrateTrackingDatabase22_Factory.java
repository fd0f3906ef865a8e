/*
 * Creates MigrateTrackingDatabase22 objects for Dagger, each given the IdentificationLevelCache
 * that its provider returns. The component builds the factory through create and calls get for
 * every migration object it needs. The empty scope marker means no scope is recorded, so each get
 * yields a separate migration.
 */
package com.zendeno.persistence.migration;

import com.zendeno.jsoncache.remoteconfig.IdentificationLevelCache;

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
public final class MigrateTrackingDatabase22_Factory implements Factory<MigrateTrackingDatabase22> {
  // The cache is not resolved when the factory is built; get queries this provider each time.
  private final Provider<IdentificationLevelCache> identificationLevelCacheProvider;

  public MigrateTrackingDatabase22_Factory(
      Provider<IdentificationLevelCache> identificationLevelCacheProvider) {
    this.identificationLevelCacheProvider = identificationLevelCacheProvider;
  }

  @Override
  public MigrateTrackingDatabase22 get() {
    return newInstance(identificationLevelCacheProvider.get());
  }

  public static MigrateTrackingDatabase22_Factory create(
      Provider<IdentificationLevelCache> identificationLevelCacheProvider) {
    return new MigrateTrackingDatabase22_Factory(identificationLevelCacheProvider);
  }

  // Builds the migration directly from a cache the caller already holds, bypassing the provider.
  public static MigrateTrackingDatabase22 newInstance(
      IdentificationLevelCache identificationLevelCache) {
    return new MigrateTrackingDatabase22(identificationLevelCache);
  }
}
