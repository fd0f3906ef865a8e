/*
 * Returns, for one tracking direction, the shipments that are not archived and the items that
 * belong to such shipments. Both queries treat a shipment as active when ShipmentData.isArchived
 * is 0. The direction is encoded to a long through the ShipmentData direction adapter before it is
 * bound. Ids come back decoded through the table adapters, so callers receive typed ids rather
 * than stored text. The overload without a mapper passes the generated row constructor to the
 * generic overload.
 */
package com.zendeno.persistence.persistence

import com.zendeno.TrackingDirection
import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import com.zendeno.persistence.queries.SelectActiveItemsForDirection
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.db.SqlDriver

internal class GlobalPushNotificationsQueries(
  database: TrackingDatabaseImpl,
  driver: SqlDriver
) : TrackingQueriesBase(database, driver),
    com.zendeno.persistence.queries.GlobalPushNotificationsQueries {
  /**
   * Lists exactly the tables that the two selects below read from.
   */
  override val readTables: Set<String> = setOf("ShipmentData", "ShipmentItem")

  /**
   * The only placeholder is the direction, so the count is 1 and it is bound at index 1. Each row
   * yields one decoded ShipmentId.
   */
  override fun selectActiveShipmentIdsForDirection(direction: TrackingDirection): Query<ShipmentId> =
      query("GlobalPushNotifications.sq:selectActiveShipmentIdsForDirection", """
      |SELECT shipmentId
      |FROM ShipmentData
      |WHERE direction = ? AND isArchived = 0
      """.trimMargin(), 1, binders = {
    bindLong(1, database.shipmentDataAdapter.directionAdapter.encode(direction))
  }) { cursor ->
    database.shipmentDataAdapter.shipmentIdAdapter.decode(cursor.getString(0)!!)
  }

  /**
   * The INNER JOIN leaves out any item whose shipment has no ShipmentData row. Column 0 is the
   * item id and column 1 is its shipment id, and both are decoded with the ShipmentItem adapters.
   */
  override fun <T : Any> selectActiveItemsForDirection(direction: TrackingDirection,
      mapper: (item_id: ItemId, shipment_id: ShipmentId) -> T): Query<T> =
      query("GlobalPushNotifications.sq:selectActiveItemsForDirection", """
      |SELECT item.itemId,
      |       item.shipmentId
      |FROM ShipmentItem AS item
      |INNER JOIN ShipmentData AS shipmentData ON shipmentData.shipmentId = item.shipmentId
      |WHERE shipmentData.direction = ? AND shipmentData.isArchived = 0
      """.trimMargin(), 1, binders = {
    bindLong(1, database.shipmentDataAdapter.directionAdapter.encode(direction))
  }) { cursor ->
    mapper(
      database.shipmentItemAdapter.itemIdAdapter.decode(cursor.getString(0)!!),
      database.shipmentItemAdapter.shipmentIdAdapter.decode(cursor.getString(1)!!)
    )
  }

  override fun selectActiveItemsForDirection(direction: TrackingDirection):
      Query<SelectActiveItemsForDirection> =
      selectActiveItemsForDirection(direction, ::SelectActiveItemsForDirection)
}
