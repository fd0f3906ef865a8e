/*
 * Lists the item ids of every non-archived shipment in the Incoming direction, with the direction
 * fixed in the binder rather than passed by the caller.
 */
package com.zendeno.persistence.persistence

import com.zendeno.TrackingDirection
import com.zendeno.data.ItemId
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.db.SqlDriver

internal class OnboardingWatcherQueries(
  database: TrackingDatabaseImpl,
  driver: SqlDriver
) : TrackingQueriesBase(database, driver), com.zendeno.persistence.queries.OnboardingWatcherQueries {
  override val readTables: Set<String> = setOf("ShipmentItem", "ShipmentData")

  /**
   * This uses the same join and filter as selectActiveItemsForDirection in
   * GlobalPushNotificationsQueries with TrackingDirection.Incoming. The INNER JOIN leaves out
   * items whose shipment has no ShipmentData row.
   */
  override fun selectIncomingActiveItemIds(): Query<ItemId> =
      query("OnboardingWatcher.sq:selectIncomingActiveItemIds", """
      |SELECT item.itemId
      |FROM ShipmentItem AS item
      |INNER JOIN ShipmentData AS shipmentData ON item.shipmentId = shipmentData.shipmentId
      |WHERE shipmentData.direction = ? AND shipmentData.isArchived = 0
      """.trimMargin(), 1, binders = {
    bindLong(1, database.shipmentDataAdapter.directionAdapter.encode(TrackingDirection.Incoming))
  }) { cursor ->
    database.shipmentItemAdapter.itemIdAdapter.decode(cursor.getString(0)!!)
  }
}
