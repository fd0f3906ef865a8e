/*
 * Builds TrackingDatabaseCallback objects from five migration objects; the constructor stores one
 * provider per migration type, get() resolves all five, and newInstance passes them to the
 * callback constructor in one fixed order.
 */
package com.zendeno.persistence.tracking;

import com.zendeno.persistence.migration.MigrateTrackingDatabase22;
import com.zendeno.persistence.migration.MigrateTrackingDatabase23;
import com.zendeno.persistence.migration.MigrateTrackingDatabase26;
import com.zendeno.persistence.migration.MigrateTrackingDatabase28;
import com.zendeno.persistence.migration.MigrateTrackingDatabase8;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class TrackingDatabaseCallback_Factory implements Factory<TrackingDatabaseCallback> {
  /**
   * One provider per migration type; the five fields are set once in the constructor and only read
   * by get().
   */
  private final Provider<MigrateTrackingDatabase8> migration8Provider;

  private final Provider<MigrateTrackingDatabase22> migration22Provider;

  private final Provider<MigrateTrackingDatabase23> migration23Provider;

  private final Provider<MigrateTrackingDatabase26> migration26Provider;

  private final Provider<MigrateTrackingDatabase28> migration28Provider;

  /**
   * Parameter order here matches create and newInstance; since every argument has a distinct type,
   * a mismatch fails to compile rather than crossing dependencies.
   */
  public TrackingDatabaseCallback_Factory(Provider<MigrateTrackingDatabase8> migration8Provider,
      Provider<MigrateTrackingDatabase22> migration22Provider,
      Provider<MigrateTrackingDatabase23> migration23Provider,
      Provider<MigrateTrackingDatabase26> migration26Provider,
      Provider<MigrateTrackingDatabase28> migration28Provider) {
    this.migration8Provider = migration8Provider;
    this.migration22Provider = migration22Provider;
    this.migration23Provider = migration23Provider;
    this.migration26Provider = migration26Provider;
    this.migration28Provider = migration28Provider;
  }

  @Override
  public TrackingDatabaseCallback get() {
    // Arguments are evaluated left to right, so the MigrateTrackingDatabase8 provider is queried
    // first and the MigrateTrackingDatabase28 provider last; if any provider throws, the later
    // ones are not called and no callback is built.
    return newInstance(migration8Provider.get(), migration22Provider.get(), migration23Provider.get(), migration26Provider.get(), migration28Provider.get());
  }

  public static TrackingDatabaseCallback_Factory create(
      Provider<MigrateTrackingDatabase8> migration8Provider,
      Provider<MigrateTrackingDatabase22> migration22Provider,
      Provider<MigrateTrackingDatabase23> migration23Provider,
      Provider<MigrateTrackingDatabase26> migration26Provider,
      Provider<MigrateTrackingDatabase28> migration28Provider) {
    return new TrackingDatabaseCallback_Factory(migration8Provider, migration22Provider, migration23Provider, migration26Provider, migration28Provider);
  }

  /**
   * Static path that skips providers entirely, for callers that already hold the five migration
   * objects; it only forwards them to the TrackingDatabaseCallback constructor.
   */
  public static TrackingDatabaseCallback newInstance(MigrateTrackingDatabase8 migration8,
      MigrateTrackingDatabase22 migration22, MigrateTrackingDatabase23 migration23,
      MigrateTrackingDatabase26 migration26, MigrateTrackingDatabase28 migration28) {
    return new TrackingDatabaseCallback(migration8, migration22, migration23, migration26, migration28);
  }
}
