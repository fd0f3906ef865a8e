/*
 * Offers the same set operations as the deleted-shipment queries, over BffNewShipment, with
 * ShipmentId encoded and decoded by bffNewShipmentAdapter.
 */
package com.zendeno.persistence.persistence

import com.zendeno.data.ShipmentId
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.db.SqlDriver

internal class BffNewShipmentQueries(
  database: TrackingDatabaseImpl,
  driver: SqlDriver
) : TrackingQueriesBase(database, driver), com.zendeno.persistence.BffNewShipmentQueries {
  /**
   * selectAll reads this table, so it is listed here.
   */
  override val readTables: Set<String> = setOf("BffNewShipment")

  /**
   * shipmentId is declared NOT NULL, so getString cannot return null here.
   */
  override fun selectAll(): Query<ShipmentId> = query("BffNewShipment.sq:selectAll", """
      |SELECT shipmentId
      |FROM BffNewShipment
      """.trimMargin()) { cursor ->
    database.bffNewShipmentAdapter.shipmentIdAdapter.decode(cursor.getString(0)!!)
  }

  override fun insertShipmentId(shipmentId: ShipmentId) {
    write("BffNewShipment.sq:insertShipmentId", """
        |INSERT INTO BffNewShipment(shipmentId)
        |VALUES (?)
        """.trimMargin(), 1, "BffNewShipment") {
      // A duplicate id hits the primary key, which ignores conflicts, so the insert is silently
      // skipped.
      bindString(1, database.bffNewShipmentAdapter.shipmentIdAdapter.encode(shipmentId))
    }
  }

  override fun deleteShipmentId(shipmentId: ShipmentId) {
    write("BffNewShipment.sq:deleteShipmentId", """
        |DELETE FROM BffNewShipment
        |WHERE shipmentId = ?
        """.trimMargin(), 1, "BffNewShipment") {
      bindString(1, database.bffNewShipmentAdapter.shipmentIdAdapter.encode(shipmentId))
    }
  }

  override fun deleteAll() {
    // Clears every recorded new shipment; there are no parameters to bind.
    write("BffNewShipment.sq:deleteAll", "DELETE FROM BffNewShipment", 0, "BffNewShipment")
  }
}
