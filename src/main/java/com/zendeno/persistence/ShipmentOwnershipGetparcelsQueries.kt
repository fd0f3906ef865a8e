/*
 * Keeps the rows that link subscription keys to shipments. It inserts one link at a time, lists
 * the distinct keys or the shipments under one key, and deletes by key, by shipment, by both or
 * everything. Extending Transacter lets a delete and the inserts that follow it run as one
 * transaction.
 */
package com.zendeno.persistence

import com.zendeno.TrackingDirection
import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

public interface ShipmentOwnershipGetparcelsQueries : Transacter {
  public fun selectAllDistinctKeys(): Query<String>

  public fun insertShipmentOwnershipGetParcels(
    subscriptionKey: String,
    shipmentId: ShipmentId,
    direction: TrackingDirection
  )

  public fun deleteShipmentOwnershipGetparcelsForKey(subscriptionKey: String)

  public fun deleteShipmentOwnershipGetparcelsForShipmentId(shipmentId: ShipmentId)

  public fun selectSubscriptionKeyForItemId(itemId: ItemId): Query<String>

  public fun selectShipmentIdsForSubscriptionKey(subscriptionKey: String): Query<ShipmentId>

  public fun selectAll(): Query<ShipmentOwnershipGetparcels>

  public fun <T : Any> selectAll(mapper: (
    subscriptionKey: String,
    shipmentId: ShipmentId,
    direction: TrackingDirection
  ) -> T): Query<T>

  public fun deleteShipmentOwnershipGetparcelsForShipmentIdAndKey(shipmentId: ShipmentId, subscriptionKey: String)

  public fun deleteAll()
}
