/*
 * Lists push data for every shipment that is not archived, pairing each Shipment row with its
 * ShipmentData row. The generic select runs without binders, since its SQL has no placeholders. It
 * decodes the id and the direction through the database adapters and hands all four columns to a
 * caller mapper. The parameterless form plugs the result type's constructor in as that mapper.
 */
package com.zendeno.persistence.persistence

import com.zendeno.TrackingDirection
import com.zendeno.data.ShipmentId
import com.zendeno.persistence.queries.SelectActiveTrackingPushData
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.db.SqlDriver

internal class TrackingQueries(
  database: TrackingDatabaseImpl,
  driver: SqlDriver
) : TrackingQueriesBase(database, driver), com.zendeno.persistence.queries.TrackingQueries {
  /**
   * Both joined tables are listed, so a write to either one re-runs the live push queries. The
   * inner join leaves out any shipment that lacks a row in either table.
   */
  override val readTables: Set<String> = setOf("Shipment", "ShipmentData")

  /**
   * The columns are handed over in the order of SelectActiveTrackingPushData: the search string,
   * the shipment id, the direction and the user's name for the shipment.
   */
  override fun <T : Any> selectActiveTrackingPushData(mapper: (shipmentId: String,
      opaqueShipmentId: ShipmentId, direction: TrackingDirection, deliveryType: String?) -> T):
      Query<T> = query("Tracking.sq:selectActiveTrackingPushData", """
      |SELECT shipmentData.searchString,
      |       shipment.shipmentId,
      |       shipmentData.direction,
      |       shipmentData.customName
      |FROM Shipment AS shipment
      |INNER JOIN ShipmentData AS shipmentData ON shipment.shipmentId = shipmentData.shipmentId
      |WHERE shipmentData.isArchived = 0
      """.trimMargin()) { cursor ->
    mapper(
      cursor.getString(0)!!,
      database.shipmentAdapter.shipmentIdAdapter.decode(cursor.getString(1)!!),
      database.shipmentDataAdapter.directionAdapter.decode(cursor.getLong(2)!!),
      cursor.getString(3)
    )
  }

  /**
   * The constructor reference only compiles while its parameter order and types match those of the
   * mapper.
   */
  override fun selectActiveTrackingPushData(): Query<SelectActiveTrackingPushData> =
      selectActiveTrackingPushData(::SelectActiveTrackingPushData)
}
