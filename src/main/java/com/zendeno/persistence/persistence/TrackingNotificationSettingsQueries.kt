/*
 * Builds the read-only tracking-settings selects on top of TrackingQueriesBase. Each method passes
 * a label, SQL with one placeholder, a binder that encodes its argument through the shipmentData
 * adapters, and a mapper that decodes each cursor row back into domain types. Nothing runs until
 * the returned Query is executed. While a query has listeners it sits in the group's live list, so
 * a write to any table named in readTables makes it re-run.
 */
package com.zendeno.persistence.persistence

import com.zendeno.TrackingDirection
import com.zendeno.data.ShipmentId
import com.zendeno.persistence.queries.SelectTrackingNotificationDataForShipmentId
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.db.SqlDriver
import org.threeten.bp.Instant

/**
 * Statements are cached by the driver under the hash of their label, so each select here needs its
 * own label string to avoid sharing another select's cached statement.
 */
internal class TrackingNotificationSettingsQueries(
  database: TrackingDatabaseImpl,
  driver: SqlDriver
) : TrackingQueriesBase(database, driver),
    com.zendeno.persistence.queries.TrackingNotificationSettingsQueries {
  /**
   * Names every table the selects below read, subqueries included: ShipmentItem feeds itemCount
   * and ItemEvent feeds lastEventTime, so adding an item or an event re-runs the live summaries
   * too. A table read by a new select must be added here, or writes to it will not refresh that
   * select.
   */
  override val readTables: Set<String> = setOf("ShipmentData", "Shipment", "ShipmentItem",
      "ItemEvent")

  /**
   * The direction is encoded to a Long by the shipmentData adapter and bound to the single
   * placeholder, and each row's id text is decoded back through the shipmentId adapter. The query
   * yields an empty list when no shipment has that direction.
   */
  override fun selectShipmentIdsWithDirection(direction: TrackingDirection): Query<ShipmentId> =
      query("TrackingNotificationSettings.sq:selectShipmentIdsWithDirection", """
      |SELECT shipmentId
      |FROM ShipmentData
      |WHERE direction = ?
      """.trimMargin(), 1, binders = {
    bindLong(1, database.shipmentDataAdapter.directionAdapter.encode(direction))
  }) { cursor ->
    database.shipmentDataAdapter.shipmentIdAdapter.decode(cursor.getString(0)!!)
  }

  /**
   * itemCount is the number of items of the shipment and carrier the name of its service.
   */
  override fun <T : Any> selectTrackingNotificationDataForShipmentId(shipmentId: ShipmentId,
      mapper: (direction: TrackingDirection, isPinned: Boolean, expiryDate: Instant,
      itemCount: Long, carrier: String?) -> T): Query<T> =
      query("TrackingNotificationSettings.sq:selectTrackingNotificationSummaryForShipmentId", """
      |SELECT shipmentData.direction,
      |       shipmentData.isArchived,
      |       shipmentData.dateAdded,
      |       (SELECT COUNT(*) FROM ShipmentItem AS item WHERE item.shipmentId = shipmentData.shipmentId) AS itemCount,
      |       shipment.serviceName AS carrier
      |FROM ShipmentData AS shipmentData
      |LEFT JOIN Shipment AS shipment ON shipment.shipmentId = shipmentData.shipmentId
      |WHERE shipmentData.shipmentId = ?
      """.trimMargin(), 1, binders = {
    bindString(1, database.shipmentDataAdapter.shipmentIdAdapter.encode(shipmentId))
  }) { cursor ->
    mapper(
      database.shipmentDataAdapter.directionAdapter.decode(cursor.getLong(0)!!),
      cursor.getLong(1)!! == 1L,
      database.shipmentDataAdapter.dateAddedAdapter.decode(cursor.getLong(2)!!),
      cursor.getLong(3)!!,
      cursor.getString(4)
    )
  }

  /**
   * lastEventTime is the time of the newest event of the shipment, null when it has none.
   */
  override fun selectTrackingNotificationDataForShipmentId(shipmentId: ShipmentId):
      Query<SelectTrackingNotificationDataForShipmentId> =
      query("TrackingNotificationSettings.sq:selectTrackingNotificationDataForShipmentId", """
      |SELECT shipmentData.direction,
      |       shipmentData.isArchived,
      |       shipmentData.dateAdded,
      |       (SELECT MAX(event.eventTime) FROM ItemEvent AS event WHERE event.shipmentId = shipmentData.shipmentId) AS lastEventTime,
      |       shipment.consigneeCountryCode
      |FROM ShipmentData AS shipmentData
      |LEFT JOIN Shipment AS shipment ON shipment.shipmentId = shipmentData.shipmentId
      |WHERE shipmentData.shipmentId = ?
      """.trimMargin(), 1, binders = {
    bindString(1, database.shipmentDataAdapter.shipmentIdAdapter.encode(shipmentId))
  }) { cursor ->
    SelectTrackingNotificationDataForShipmentId(
      database.shipmentDataAdapter.directionAdapter.decode(cursor.getLong(0)!!),
      cursor.getLong(1)!! == 1L,
      database.shipmentDataAdapter.dateAddedAdapter.decode(cursor.getLong(2)!!),
      cursor.getLong(3),
      cursor.getString(4)
    )
  }
}
