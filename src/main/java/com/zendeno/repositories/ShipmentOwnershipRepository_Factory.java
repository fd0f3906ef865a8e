/*
 * Supplies ShipmentOwnershipRepository from a ShipmentOwnershipDbManager provider; get() resolves
 * the manager and constructs a new repository through newInstance().
 * FlexCredentialsRepositoryImpl_Factory also depends on this repository type. A component
 * honouring the Singleton scope metadata hands it one shared instance instead of calling get()
 * again.
 */
package com.zendeno.repositories;

import com.zendeno.persistence.shipmentownership.ShipmentOwnershipDbManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ShipmentOwnershipRepository_Factory implements Factory<ShipmentOwnershipRepository> {
  private final Provider<ShipmentOwnershipDbManager> shipmentOwnershipDbManagerProvider;

  public ShipmentOwnershipRepository_Factory(
      Provider<ShipmentOwnershipDbManager> shipmentOwnershipDbManagerProvider) {
    this.shipmentOwnershipDbManagerProvider = shipmentOwnershipDbManagerProvider;
  }

  @Override
  public ShipmentOwnershipRepository get() {
    return newInstance(shipmentOwnershipDbManagerProvider.get());
  }

  public static ShipmentOwnershipRepository_Factory create(
      Provider<ShipmentOwnershipDbManager> shipmentOwnershipDbManagerProvider) {
    return new ShipmentOwnershipRepository_Factory(shipmentOwnershipDbManagerProvider);
  }

  public static ShipmentOwnershipRepository newInstance(
      ShipmentOwnershipDbManager shipmentOwnershipDbManager) {
    // The argument is passed straight to the constructor with no null check.
    return new ShipmentOwnershipRepository(shipmentOwnershipDbManager);
  }
}
