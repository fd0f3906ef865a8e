/*
 * Keeps the set of shipment ids in BffDeletedShipment: select all, insert, delete one and delete
 * all. ShipmentId is converted through the database's bffDeletedShipmentAdapter in both
 * directions.
 */
package com.zendeno.persistence.persistence

import com.zendeno.data.ShipmentId
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.db.SqlDriver

internal class BffDeletedShipmentQueries(
  database: TrackingDatabaseImpl,
  driver: SqlDriver
) : TrackingQueriesBase(database, driver), com.zendeno.persistence.BffDeletedShipmentQueries {
  override val readTables: Set<String> = setOf("BffDeletedShipment")

  /**
   * The column is NOT NULL in the migration that creates the table, so the !! on getString holds.
   */
  override fun selectAll(): Query<ShipmentId> = query("BffDeletedShipment.sq:selectAll", """
      |SELECT shipmentId
      |FROM BffDeletedShipment
      """.trimMargin()) { cursor ->
    database.bffDeletedShipmentAdapter.shipmentIdAdapter.decode(cursor.getString(0)!!)
  }

  override fun insertShipmentId(shipmentId: ShipmentId) {
    write("BffDeletedShipment.sq:insertShipmentId", """
        |INSERT INTO BffDeletedShipment(shipmentId)
        |VALUES (?)
        """.trimMargin(), 1, "BffDeletedShipment") {
      // The primary key is declared ON CONFLICT IGNORE, so inserting an id that is already present
      // leaves the table unchanged.
      bindString(1, database.bffDeletedShipmentAdapter.shipmentIdAdapter.encode(shipmentId))
    }
  }

  override fun deleteShipmentId(shipmentId: ShipmentId) {
    // Deleting an id that is not stored removes nothing.
    write("BffDeletedShipment.sq:deleteShipmentId", """
        |DELETE FROM BffDeletedShipment
        |WHERE shipmentId = ?
        """.trimMargin(), 1, "BffDeletedShipment") {
      bindString(1, database.bffDeletedShipmentAdapter.shipmentIdAdapter.encode(shipmentId))
    }
  }

  override fun deleteAll() {
    write("BffDeletedShipment.sq:deleteAll", "DELETE FROM BffDeletedShipment", 0, "BffDeletedShipment")
  }
}
