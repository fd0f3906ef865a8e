/*
 * Queries shipments and items filtered by a tracking direction. Results come back as bare shipment
 * ids, as generated item and shipment pairs, or as rows built by a caller's mapper.
 */
package com.zendeno.persistence.queries

import com.zendeno.TrackingDirection
import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface GlobalPushNotificationsQueries : Transacter {
  public fun selectActiveShipmentIdsForDirection(direction: TrackingDirection): Query<ShipmentId>

  /**
   * The mapper receives the item id before the shipment id, the same order as the fields of
   * SelectActiveItemsForDirection.
   */
  public fun <T : Any> selectActiveItemsForDirection(direction: TrackingDirection,
      mapper: (item_id: ItemId, shipment_id: ShipmentId) -> T): Query<T>

  public fun selectActiveItemsForDirection(direction: TrackingDirection):
      Query<SelectActiveItemsForDirection>
}
