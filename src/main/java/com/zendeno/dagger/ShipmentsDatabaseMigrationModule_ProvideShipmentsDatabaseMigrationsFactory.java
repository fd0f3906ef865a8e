/*
 * Assembles the list of shipment database upgrades. The factory holds one provider per migration
 * class (7, 8, 12, 15, 22, 24) and resolves all six in get(). It passes them by position to
 * ShipmentsDatabaseMigrationModule, which decides the list's contents and order. The
 * ShipmentsDatabaseMigrations qualifier separates this List<DatabaseUpgrade> from any other list
 * of that type. Adding a migration means a new provider field, a new constructor and create()
 * parameter, and an extra argument in both get() and the static method.
 */
package com.zendeno.dagger;

import com.zendeno.common.data.DatabaseUpgrade;
import com.zendeno.persistence.migration.shipment.MigrateShipmentsDatabase12;
import com.zendeno.persistence.migration.shipment.MigrateShipmentsDatabase15;
import com.zendeno.persistence.migration.shipment.MigrateShipmentsDatabase22;
import com.zendeno.persistence.migration.shipment.MigrateShipmentsDatabase24;
import com.zendeno.persistence.migration.shipment.MigrateShipmentsDatabase7;
import com.zendeno.persistence.migration.shipment.MigrateShipmentsDatabase8;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.List;

import javax.inject.Provider;

/**
 * The Singleton scope lets the component build the list once and reuse it; this class alone would
 * rebuild it on every get().
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.zendeno.persistence.shipment.ShipmentsDatabaseMigrations")
@DaggerGenerated
public final class ShipmentsDatabaseMigrationModule_ProvideShipmentsDatabaseMigrationsFactory implements Factory<List<DatabaseUpgrade>> {
  /**
   * Providers are resolved lazily, so constructing this factory does not resolve any migration.
   */
  private final Provider<MigrateShipmentsDatabase7> database7Provider;

  private final Provider<MigrateShipmentsDatabase8> database8Provider;

  private final Provider<MigrateShipmentsDatabase12> database12Provider;

  private final Provider<MigrateShipmentsDatabase15> database15Provider;

  private final Provider<MigrateShipmentsDatabase22> database22Provider;

  private final Provider<MigrateShipmentsDatabase24> database24Provider;

  /**
   * The parameter order 7, 8, 12, 15, 22, 24 matches the field order and the module call. Every
   * parameter has a distinct type, so a swapped argument fails to compile.
   */
  public ShipmentsDatabaseMigrationModule_ProvideShipmentsDatabaseMigrationsFactory(
      Provider<MigrateShipmentsDatabase7> database7Provider,
      Provider<MigrateShipmentsDatabase8> database8Provider,
      Provider<MigrateShipmentsDatabase12> database12Provider,
      Provider<MigrateShipmentsDatabase15> database15Provider,
      Provider<MigrateShipmentsDatabase22> database22Provider,
      Provider<MigrateShipmentsDatabase24> database24Provider) {
    this.database7Provider = database7Provider;
    this.database8Provider = database8Provider;
    this.database12Provider = database12Provider;
    this.database15Provider = database15Provider;
    this.database22Provider = database22Provider;
    this.database24Provider = database24Provider;
  }

  @Override
  public List<DatabaseUpgrade> get() {
    // Java evaluates these arguments left to right, so the providers are resolved in ascending
    // number order: 7, then 8, 12, 15, 22 and last 24. All six are resolved before the module is
    // called.
    return provideShipmentsDatabaseMigrations(database7Provider.get(), database8Provider.get(), database12Provider.get(), database15Provider.get(), database22Provider.get(), database24Provider.get());
  }

  public static ShipmentsDatabaseMigrationModule_ProvideShipmentsDatabaseMigrationsFactory create(
      Provider<MigrateShipmentsDatabase7> database7Provider,
      Provider<MigrateShipmentsDatabase8> database8Provider,
      Provider<MigrateShipmentsDatabase12> database12Provider,
      Provider<MigrateShipmentsDatabase15> database15Provider,
      Provider<MigrateShipmentsDatabase22> database22Provider,
      Provider<MigrateShipmentsDatabase24> database24Provider) {
    return new ShipmentsDatabaseMigrationModule_ProvideShipmentsDatabaseMigrationsFactory(database7Provider, database8Provider, database12Provider, database15Provider, database22Provider, database24Provider);
  }

  public static List<DatabaseUpgrade> provideShipmentsDatabaseMigrations(
      MigrateShipmentsDatabase7 database7, MigrateShipmentsDatabase8 database8,
      MigrateShipmentsDatabase12 database12, MigrateShipmentsDatabase15 database15,
      MigrateShipmentsDatabase22 database22, MigrateShipmentsDatabase24 database24) {
    // A null list from the module throws a NullPointerException here; an empty list is not null
    // and passes through.
    return Preconditions.checkNotNullFromProvides(ShipmentsDatabaseMigrationModule.INSTANCE.provideShipmentsDatabaseMigrations(database7, database8, database12, database15, database22, database24));
  }
}
