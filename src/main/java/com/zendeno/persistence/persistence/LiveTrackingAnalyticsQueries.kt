/*
 * Keeps per-item live tracking map counters in LiveTrackingAnalyticsData: a view count,
 * accumulated viewing seconds and a completed flag. The update methods change only an existing
 * row, so the item's row must first be created by insertLiveTrackingAnalytics; otherwise the
 * UPDATEs match no row and the value is dropped. Reads decode the flag from its stored number.
 * Rows are removed for a shipment, located through ShipmentItem, or all at once.
 */
package com.zendeno.persistence.persistence

import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import com.zendeno.persistence.LiveTrackingAnalyticsData
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.db.SqlDriver

internal class LiveTrackingAnalyticsQueries(
  database: TrackingDatabaseImpl,
  driver: SqlDriver
) : TrackingQueriesBase(database, driver), com.zendeno.persistence.LiveTrackingAnalyticsQueries {
  override val readTables: Set<String> = setOf("LiveTrackingAnalyticsData")

  override fun incrementMapViewCount(itemId: ItemId) {
    // The addition happens in SQL, so the current count never has to be read first. A stored 4
    // becomes 5, and an item without a row is left unchanged.
    write("LiveTrackingAnalytics.sq:incrementMapViewCount", """
        |UPDATE LiveTrackingAnalyticsData
        |SET mapViewCount = mapViewCount + 1
        |WHERE itemId = ?
        """.trimMargin(), 1, "LiveTrackingAnalyticsData") {
      bindString(1, database.liveTrackingAnalyticsDataAdapter.itemIdAdapter.encode(itemId))
    }
  }

  override fun setHasLoggedCompletedForItemId(itemId: ItemId) {
    // Stores 1, which the select reads back as true. Calling it again leaves the value at 1.
    write("LiveTrackingAnalytics.sq:setHasLoggedCompletedForItemId", """
        |UPDATE LiveTrackingAnalyticsData
        |SET hasLoggedCompleted = 1
        |WHERE itemId = ?
        """.trimMargin(), 1, "LiveTrackingAnalyticsData") {
      bindString(1, database.liveTrackingAnalyticsDataAdapter.itemIdAdapter.encode(itemId))
    }
  }

  /**
   * Adds the seconds of one map view to the stored total.
   */
  override fun updateMapViewSeconds(mapViewSeconds: Long, itemId: ItemId) {
    // Binding follows the placeholder order: seconds first, then item id. With 90 stored and a
    // 30-second view the row becomes 120, and a negative argument would reduce the total.
    write("LiveTrackingAnalytics.sq:updateMapViewSeconds", """
        |UPDATE LiveTrackingAnalyticsData
        |SET mapViewSeconds = mapViewSeconds + ?
        |WHERE itemId = ?
        """.trimMargin(), 2, "LiveTrackingAnalyticsData") {
      bindLong(1, mapViewSeconds)
      bindString(2, database.liveTrackingAnalyticsDataAdapter.itemIdAdapter.encode(itemId))
    }
  }

  override fun insertLiveTrackingAnalytics(itemId: ItemId) {
    // Only itemId is supplied, so the other columns take the table's defaults, and later
    // increments start from those values.
    write("LiveTrackingAnalytics.sq:insertLiveTrackingAnalytics", """
        |INSERT INTO LiveTrackingAnalyticsData(itemId)
        |VALUES (?)
        """.trimMargin(), 1, "LiveTrackingAnalyticsData") {
      bindString(1, database.liveTrackingAnalyticsDataAdapter.itemIdAdapter.encode(itemId))
    }
  }

  /**
   * hasLoggedCompleted is true only when the stored value is exactly 1; 0 or any other number
   * reads as false. All four columns are asserted non-null.
   */
  override fun <T : Any> selectLiveTrackingAnalyticsForItemId(itemId: ItemId, mapper: (
    itemId: ItemId,
    mapViewCount: Long,
    mapViewSeconds: Long,
    hasLoggedCompleted: Boolean
  ) -> T): Query<T> = query("LiveTrackingAnalytics.sq:selectLiveTrackingAnalyticsForItemId", """
      |SELECT *
      |FROM LiveTrackingAnalyticsData
      |WHERE itemId = ?
      """.trimMargin(), 1, binders = {
    bindString(1, database.liveTrackingAnalyticsDataAdapter.itemIdAdapter.encode(itemId))
  }) { cursor ->
    mapper(
      database.liveTrackingAnalyticsDataAdapter.itemIdAdapter.decode(cursor.getString(0)!!),
      cursor.getLong(1)!!,
      cursor.getLong(2)!!,
      cursor.getLong(3)!! == 1L
    )
  }

  override fun selectLiveTrackingAnalyticsForItemId(itemId: ItemId): Query<LiveTrackingAnalyticsData> =
      selectLiveTrackingAnalyticsForItemId(itemId, ::LiveTrackingAnalyticsData)

  /**
   * Matches the items through ShipmentItem, so it has to run before the items of the shipment are
   * deleted.
   */
  override fun deleteForShipmentId(shipmentId: ShipmentId) {
    // When the shipment has no items, the subquery is empty and nothing is deleted.
    write("LiveTrackingAnalytics.sq:deleteForShipmentId", """
        |DELETE FROM LiveTrackingAnalyticsData
        |WHERE itemId IN (SELECT item.itemId FROM ShipmentItem AS item WHERE item.shipmentId = ?)
        """.trimMargin(), 1, "LiveTrackingAnalyticsData") {
      bindString(1, database.shipmentItemAdapter.shipmentIdAdapter.encode(shipmentId))
    }
  }

  override fun deleteAll() {
    write("LiveTrackingAnalytics.sq:deleteAll", "DELETE FROM LiveTrackingAnalyticsData", 0,
        "LiveTrackingAnalyticsData")
  }
}
