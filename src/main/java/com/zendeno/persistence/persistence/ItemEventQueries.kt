/*
 * Stores and reads the event history of shipment items in the ItemEvent table. The insert binds
 * eleven values through the itemEvent adapters, encoding ids as text and the event time as a long,
 * and the select decodes them back by column position with the same adapters. Rows are deleted for
 * a shipment, for the shipment found by a search string in Shipment, or all at once. The
 * latest-delivered query aggregates over every event of a shipment, not over a single item.
 */
package com.zendeno.persistence.persistence

import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import com.zendeno.persistence.ItemEvent
import com.zendeno.persistence.SelectLatestDeliveredEventTime
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.db.SqlDriver
import org.threeten.bp.Instant

internal class ItemEventQueries(
  database: TrackingDatabaseImpl,
  driver: SqlDriver
) : TrackingQueriesBase(database, driver), com.zendeno.persistence.ItemEventQueries {
  override val readTables: Set<String> = setOf("ItemEvent")

  override fun insertEvent(
    itemId: ItemId,
    shipmentId: ShipmentId,
    eventTime: Instant,
    eventCode: String,
    status: String?,
    eventDescription: String?,
    locationName: String?,
    locationId: String?,
    locationCity: String?,
    locationCountryCode: String?,
    locationType: String?
  ) {
    // Eleven placeholders are bound one to one with the parameters in declared order. Nullable
    // strings bind NULL when they are absent.
    write("ItemEvent.sq:insertEvent", """
        |INSERT INTO ItemEvent(
        |    itemId,
        |    shipmentId,
        |    eventTime,
        |    eventCode,
        |    status,
        |    eventDescription,
        |    locationName,
        |    locationId,
        |    locationCity,
        |    locationCountryCode,
        |    locationType
        |)
        |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 11, "ItemEvent") {
      bindString(1, database.itemEventAdapter.itemIdAdapter.encode(itemId))
      bindString(2, database.itemEventAdapter.shipmentIdAdapter.encode(shipmentId))
      // eventTime is stored as the long produced by eventTimeAdapter, and the select decodes
      // column 3 with that same adapter, so the two directions must stay consistent.
      bindLong(3, database.itemEventAdapter.eventTimeAdapter.encode(eventTime))
      bindString(4, eventCode)
      bindString(5, status)
      bindString(6, eventDescription)
      bindString(7, locationName)
      bindString(8, locationId)
      bindString(9, locationCity)
      bindString(10, locationCountryCode)
      bindString(11, locationType)
    }
  }

  /**
   * Removes every event row whose shipmentId matches, across all items of that shipment. When
   * nothing matches, nothing is deleted.
   */
  override fun deleteEvent(shipmentId: ShipmentId) {
    write("ItemEvent.sq:deleteEvent", """
        |DELETE FROM ItemEvent
        |WHERE shipmentId = ?
        """.trimMargin(), 1, "ItemEvent") {
      bindString(1, database.itemEventAdapter.shipmentIdAdapter.encode(shipmentId))
    }
  }

  /**
   * SELECT * depends on the table's column order: the long id comes first, then the eleven
   * inserted columns in insert order. Columns 0 to 4 are asserted non-null and columns 5 to 11 may
   * be NULL.
   */
  override fun <T : Any> selectEventsForItemId(itemId: ItemId, mapper: (
    id: Long,
    itemId: ItemId,
    shipmentId: ShipmentId,
    eventTime: Instant,
    eventCode: String,
    status: String?,
    eventDescription: String?,
    locationName: String?,
    locationId: String?,
    locationCity: String?,
    locationCountryCode: String?,
    locationType: String?
  ) -> T): Query<T> = query("ItemEvent.sq:selectEventsForItemId", """
      |SELECT *
      |FROM ItemEvent
      |WHERE itemId = ?
      """.trimMargin(), 1, binders = {
    bindString(1, database.itemEventAdapter.itemIdAdapter.encode(itemId))
  }) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      database.itemEventAdapter.itemIdAdapter.decode(cursor.getString(1)!!),
      database.itemEventAdapter.shipmentIdAdapter.decode(cursor.getString(2)!!),
      database.itemEventAdapter.eventTimeAdapter.decode(cursor.getLong(3)!!),
      cursor.getString(4)!!,
      cursor.getString(5),
      cursor.getString(6),
      cursor.getString(7),
      cursor.getString(8),
      cursor.getString(9),
      cursor.getString(10),
      cursor.getString(11)
    )
  }

  override fun selectEventsForItemId(itemId: ItemId): Query<ItemEvent> =
      selectEventsForItemId(itemId, ::ItemEvent)

  /**
   * The time of the newest delivered event of the shipment, in stored epoch milliseconds; null
   * when none of its events is a delivery.
   */
  override fun <T : Any> selectLatestDeliveredEventTime(shipmentId: ShipmentId,
      mapper: (eventTime: Long?) -> T): Query<T> =
      query("ItemEvent.sq:selectLatestDeliveredEventTime", """
      |SELECT MAX(eventTime)
      |FROM ItemEvent
      |WHERE shipmentId = ? AND status = 'DELIVERED'
      """.trimMargin(), 1, binders = {
    bindString(1, database.itemEventAdapter.shipmentIdAdapter.encode(shipmentId))
  }) { cursor ->
    mapper(cursor.getLong(0))
  }

  /**
   * MAX over zero matching rows still produces one row holding NULL, so this query always yields
   * exactly one result, and its eventTime may be null. The status must equal the literal text
   * 'DELIVERED'.
   */
  override fun selectLatestDeliveredEventTime(shipmentId: ShipmentId):
      Query<SelectLatestDeliveredEventTime> =
      selectLatestDeliveredEventTime(shipmentId, ::SelectLatestDeliveredEventTime)

  /**
   * The statement has no placeholders, so the count is 0 and there is no binder block.
   */
  override fun deleteAll() {
    write("ItemEvent.sq:deleteAll", "DELETE FROM ItemEvent", 0, "ItemEvent")
  }

  /**
   * The shipment is found by a scalar subquery on Shipment.searchString. If no shipment matches,
   * the subquery yields NULL, shipmentId = NULL is never true, and no events are deleted. If
   * several shipments share the string, only the first row the subquery returns is used.
   */
  override fun deleteEventForSearchString(searchString: String) {
    write("ItemEvent.sq:deleteEventForSearchString", """
        |DELETE FROM ItemEvent
        |WHERE shipmentId = (SELECT shipmentId FROM Shipment WHERE searchString = ?)
        """.trimMargin(), 1, "ItemEvent") {
      bindString(1, searchString)
    }
  }
}
