/*
 * Records which fields of a shipment were updated, as rows of shipment id and field value in
 * BffUpdatedShipment. Shipment ids are encoded to strings and field values to longs through
 * bffUpdatedShipmentAdapter. selectAll decodes them with the same adapter, and the no-mapper
 * overload builds BffUpdatedShipment objects from each row.
 */
package com.zendeno.persistence.persistence

import com.zendeno.data.ShipmentId
import com.zendeno.persistence.BffUpdatedShipment
import com.zendeno.persistence.PersistedDirtyShipmentUpdatedField
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.db.SqlDriver

internal class BffUpdatedShipmentQueries(
  database: TrackingDatabaseImpl,
  driver: SqlDriver
) : TrackingQueriesBase(database, driver), com.zendeno.persistence.BffUpdatedShipmentQueries {
  override val readTables: Set<String> = setOf("BffUpdatedShipment")

  /**
   * Columns are read by index after SELECT *, so the table must keep shipmentId first and
   * updatedField second; a null in either throws at the !! assertion.
   */
  override fun <T : Any> selectAll(mapper: (ShipmentId, PersistedDirtyShipmentUpdatedField) -> T):
      Query<T> = query("BffUpdatedShipment.sq:selectAll", """
      |SELECT *
      |FROM BffUpdatedShipment
      """.trimMargin()) { cursor ->
    mapper(
      database.bffUpdatedShipmentAdapter.shipmentIdAdapter.decode(cursor.getString(0)!!),
      database.bffUpdatedShipmentAdapter.updatedFieldAdapter.decode(cursor.getLong(1)!!)
    )
  }

  override fun selectAll(): Query<BffUpdatedShipment> = selectAll(::BffUpdatedShipment)

  override fun insertUpdatedShipment(shipmentId: ShipmentId,
      updatedField: PersistedDirtyShipmentUpdatedField) {
    write("BffUpdatedShipment.sq:insertUpdatedShipment", """
        |INSERT INTO BffUpdatedShipment(shipmentId, updatedField)
        |VALUES (?, ?)
        """.trimMargin(), 2, "BffUpdatedShipment") {
      bindString(1, database.bffUpdatedShipmentAdapter.shipmentIdAdapter.encode(shipmentId))
      bindLong(2, database.bffUpdatedShipmentAdapter.updatedFieldAdapter.encode(updatedField))
    }
  }

  /**
   * Removes every row for the shipment, whatever field it names, so one call clears all recorded
   * updates of that shipment.
   */
  override fun deleteUpdatedShipment(shipmentId: ShipmentId) {
    write("BffUpdatedShipment.sq:deleteUpdatedShipment", """
        |DELETE FROM BffUpdatedShipment
        |WHERE shipmentId = ?
        """.trimMargin(), 1, "BffUpdatedShipment") {
      bindString(1, database.bffUpdatedShipmentAdapter.shipmentIdAdapter.encode(shipmentId))
    }
  }

  override fun deleteAll() {
    write("BffUpdatedShipment.sq:deleteAll", "DELETE FROM BffUpdatedShipment", 0,
        "BffUpdatedShipment")
  }
}
