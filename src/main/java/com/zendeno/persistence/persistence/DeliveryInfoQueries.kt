/*
 * Lists the ids of items whose ShipmentItem status is exactly the string DELIVERED, decoding each
 * with shipmentItemAdapter. It only reads, so its readTables holds just ShipmentItem.
 */
package com.zendeno.persistence.persistence

import com.zendeno.data.ItemId
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.db.SqlDriver

internal class DeliveryInfoQueries(
  database: TrackingDatabaseImpl,
  driver: SqlDriver
) : TrackingQueriesBase(database, driver), com.zendeno.persistence.queries.DeliveryInfoQueries {
  override val readTables: Set<String> = setOf("ShipmentItem")

  override fun selectDeliveredItemIds(): Query<ItemId> = query("DeliveryInfo.sq:selectDeliveredItemIds",
      """
      |SELECT itemId
      |FROM ShipmentItem
      |WHERE status = 'DELIVERED'
      """.trimMargin()) { cursor ->
    database.shipmentItemAdapter.itemIdAdapter.decode(cursor.getString(0)!!)
  }
}
