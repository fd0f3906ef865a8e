/*
 * Builds ShipmentsDatabaseCallback objects for Dagger, handing the constructor a lazy handle to
 * the list of DatabaseUpgrade values instead of the list itself.
 */
package com.zendeno.persistence.shipment;

import com.zendeno.common.data.DatabaseUpgrade;

import dagger.Lazy;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.List;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.zendeno.persistence.shipment.ShipmentsDatabaseMigrations")
@DaggerGenerated
public final class ShipmentsDatabaseCallback_Factory implements Factory<ShipmentsDatabaseCallback> {
  private final Provider<List<DatabaseUpgrade>> upgradesProvider;

  public ShipmentsDatabaseCallback_Factory(Provider<List<DatabaseUpgrade>> upgradesProvider) {
    this.upgradesProvider = upgradesProvider;
  }

  @Override
  public ShipmentsDatabaseCallback get() {
    // DoubleCheck.lazy wraps the provider, so the upgrade list is not resolved here; it is fetched
    // on the first Lazy.get(), and later calls on the same handle return that same list.
    return newInstance(DoubleCheck.lazy(upgradesProvider));
  }

  public static ShipmentsDatabaseCallback_Factory create(
      Provider<List<DatabaseUpgrade>> upgradesProvider) {
    return new ShipmentsDatabaseCallback_Factory(upgradesProvider);
  }

  public static ShipmentsDatabaseCallback newInstance(Lazy<List<DatabaseUpgrade>> upgrades) {
    return new ShipmentsDatabaseCallback(upgrades);
  }
}
