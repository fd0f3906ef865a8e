/*
 * Stores a p value for a shipment under both its raw and its cleaned shipment id in FlexPToken, so
 * a lookup can match either form. On insert and on read, each id passes through its own adapter in
 * flexPTokenAdapter.
 */
package com.zendeno.persistence.persistence

import com.zendeno.data.ShipmentId
import com.zendeno.persistence.FlexPToken
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.db.SqlDriver

internal class FlexPTokenQueries(
  database: TrackingDatabaseImpl,
  driver: SqlDriver
) : TrackingQueriesBase(database, driver), com.zendeno.persistence.FlexPTokenQueries {
  override val readTables: Set<String> = setOf("FlexPToken")

  /**
   * A row stored under the cleaned shipment id wins over one stored under the raw id.
   */
  override fun <T : Any> selectPToken(cleanedShipmentId: ShipmentId, shipmentId: ShipmentId,
      mapper: (ShipmentId, String, ShipmentId) -> T): Query<T> =
      query("FlexPToken.sq:selectPToken", """
      |SELECT * FROM FlexPToken
      |WHERE cleanedShipmentId = ?
      |UNION ALL
      |SELECT * FROM FlexPToken
      |WHERE shipmentId = ?
      |LIMIT 1
      """.trimMargin(), 2, binders = {
    bindString(1, database.flexPTokenAdapter.cleanedShipmentIdAdapter.encode(cleanedShipmentId))
    bindString(2, database.flexPTokenAdapter.shipmentIdAdapter.encode(shipmentId))
  }) { cursor ->
    mapper(
      database.flexPTokenAdapter.shipmentIdAdapter.decode(cursor.getString(0)!!),
      cursor.getString(1)!!,
      database.flexPTokenAdapter.cleanedShipmentIdAdapter.decode(cursor.getString(2)!!)
    )
  }

  /**
   * LIMIT 1 applies to the whole UNION ALL, so at most one row comes back even when both ids match
   * rows; with no match the query is empty.
   */
  override fun selectPToken(cleanedShipmentId: ShipmentId, shipmentId: ShipmentId): Query<FlexPToken> =
      selectPToken(cleanedShipmentId, shipmentId, ::FlexPToken)

  override fun insertPToken(shipmentId: ShipmentId, p: String, cleanedShipmentId: ShipmentId) {
    write("FlexPToken.sq:insertPToken", """
        |INSERT INTO FlexPToken(shipmentId, p, cleanedShipmentId)
        |VALUES (?, ?, ?)
        """.trimMargin(), 3, "FlexPToken") {
      // selectPToken reads SELECT * by index as shipmentId, p, cleanedShipmentId, so the table's
      // columns must stay in that order for these values to read back in place.
      bindString(1, database.flexPTokenAdapter.shipmentIdAdapter.encode(shipmentId))
      bindString(2, p)
      bindString(3, database.flexPTokenAdapter.cleanedShipmentIdAdapter.encode(cleanedShipmentId))
    }
  }

  /**
   * Matches only the raw shipmentId column, so it removes rows stored under that id but not a row
   * whose cleaned id alone equals the argument.
   */
  override fun deletePToken(shipmentId: ShipmentId) {
    write("FlexPToken.sq:deletePToken", """
        |DELETE FROM FlexPToken
        |WHERE shipmentId = ?
        """.trimMargin(), 1, "FlexPToken") {
      bindString(1, database.flexPTokenAdapter.shipmentIdAdapter.encode(shipmentId))
    }
  }

  override fun deleteAll() {
    write("FlexPToken.sq:deleteAll", "DELETE FROM FlexPToken", 0, "FlexPToken")
  }
}
