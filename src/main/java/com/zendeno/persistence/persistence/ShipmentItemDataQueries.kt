/*
 * Stores per-item user state in ShipmentItemData: whether the item was marked delivered by hand,
 * when, and whether feedback was sent. Ids and the delivered time pass through
 * shipmentItemDataAdapter, booleans are stored as integers and read back by comparing with 1, and
 * a missing time is bound and read as null. The two collection-based writes build an IN list sized
 * to the collection, while deleteItemDatasForShipmentId reaches its rows through ShipmentItem.
 */
package com.zendeno.persistence.persistence

import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import com.zendeno.persistence.ShipmentItemData
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.db.SqlDriver
import org.threeten.bp.Instant

internal class ShipmentItemDataQueries(
  database: TrackingDatabaseImpl,
  driver: SqlDriver
) : TrackingQueriesBase(database, driver), com.zendeno.persistence.ShipmentItemDataQueries {
  override val readTables: Set<String> = setOf("ShipmentItemData")

  private val adapter get() = database.shipmentItemDataAdapter

  override fun selectShipmentItemData(itemId: ItemId): Query<ShipmentItemData> =
      selectShipmentItemData(itemId, ::ShipmentItemData)

  /**
   * SELECT * is read by position in the order itemId, manuallyMarkedAsDelivered,
   * hasSubmittedFeedback, markedAsDeliveredTimestamp. A null timestamp stays null instead of being
   * decoded.
   */
  override fun <T : Any> selectShipmentItemData(itemId: ItemId, mapper: (
    itemId: ItemId,
    manuallyMarkedAsDelivered: Boolean,
    hasSubmittedFeedback: Boolean,
    markedAsDeliveredTimestamp: Instant?
  ) -> T): Query<T> = query("ShipmentItemData.sq:selectShipmentItemData", """
      |SELECT *
      |FROM ShipmentItemData
      |WHERE itemId = ?
      """.trimMargin(), 1, binders = {
    bindString(1, adapter.itemIdAdapter.encode(itemId))
  }) { cursor ->
    mapper(
      adapter.itemIdAdapter.decode(cursor.getString(0)!!),
      cursor.getLong(1)!! == 1L,
      cursor.getLong(2)!! == 1L,
      cursor.getLong(3)?.let { adapter.markedAsDeliveredTimestampAdapter.decode(it) }
    )
  }

  override fun insertShipmentItemData(
    itemId: ItemId,
    manuallyMarkedAsDelivered: Boolean,
    hasSubmittedFeedback: Boolean,
    markedAsDeliveredTimestamp: Instant?
  ) {
    write("ShipmentItemData.sq:insertShipmentItemData", """
        |INSERT INTO ShipmentItemData(
        |    itemId,
        |    manuallyMarkedAsDelivered,
        |    hasSubmittedFeedback,
        |    markedAsDeliveredTimestamp
        |)
        |VALUES (?, ?, ?, ?)
        """.trimMargin(), 4, "ShipmentItemData") {
      bindString(1, adapter.itemIdAdapter.encode(itemId))
      bindLong(2, manuallyMarkedAsDelivered.toLong())
      bindLong(3, hasSubmittedFeedback.toLong())
      bindLong(4, markedAsDeliveredTimestamp?.let { adapter.markedAsDeliveredTimestampAdapter.encode(it) })
    }
  }

  /**
   * Writes the flag and the time in one statement; a null time is bound as SQL NULL, so unmarking
   * with a null also clears the stored time.
   */
  override fun updateManuallyMarkedAsDelivered(
    manuallyMarkedAsDelivered: Boolean,
    markedAsDeliveredTimestamp: Instant?,
    itemId: ItemId
  ) {
    write("ShipmentItemData.sq:updateManuallyMarkedAsDelivered", """
        |UPDATE ShipmentItemData
        |SET manuallyMarkedAsDelivered = ?, markedAsDeliveredTimestamp = ?
        |WHERE itemId = ?
        """.trimMargin(), 3, "ShipmentItemData") {
      bindLong(1, manuallyMarkedAsDelivered.toLong())
      bindLong(2, markedAsDeliveredTimestamp?.let { adapter.markedAsDeliveredTimestampAdapter.encode(it) })
      bindString(3, adapter.itemIdAdapter.encode(itemId))
    }
  }

  /**
   * The SQL sets the flag to the literal 1, so only the ids are bound; ids with no row are
   * ignored.
   */
  override fun updateHasSubmittedFeedbackForItemIds(itemId: Collection<ItemId>) {
    // The placeholder list is sized to the collection and bound below at 1-based indexes, so three
    // ids bind at 1, 2 and 3. The SQL text differs per size, and the statement is written with
    // cached = false.
    val itemIdIndexes = createArguments(count = itemId.size)
    write("ShipmentItemData.sq:updateHasSubmittedFeedbackForItemIds", """
        |UPDATE ShipmentItemData
        |SET hasSubmittedFeedback = 1
        |WHERE itemId IN $itemIdIndexes
        """.trimMargin(), itemId.size, "ShipmentItemData", cached = false) {
      itemId.forEachIndexed { index, id -> bindString(index + 1, adapter.itemIdAdapter.encode(id)) }
    }
  }

  /**
   * Uses the same IN-list construction as the feedback update: ids missing from the table are
   * ignored, and a duplicate id only matches the same row again.
   */
  override fun deleteShipmentItemDataForItemIds(itemId: Collection<ItemId>) {
    val itemIdIndexes = createArguments(count = itemId.size)
    write("ShipmentItemData.sq:deleteShipmentItemDataForItemIds", """
        |DELETE FROM ShipmentItemData
        |WHERE itemId IN $itemIdIndexes
        """.trimMargin(), itemId.size, "ShipmentItemData", cached = false) {
      itemId.forEachIndexed { index, id -> bindString(index + 1, adapter.itemIdAdapter.encode(id)) }
    }
  }

  /**
   * Matches the items through ShipmentItem, so it has to run before the items of the shipment are
   * deleted.
   */
  override fun deleteItemDatasForShipmentId(shipmentId: ShipmentId) {
    write("ShipmentItemData.sq:deleteItemDatasForShipmentId", """
        |DELETE FROM ShipmentItemData
        |WHERE EXISTS (SELECT 1 FROM ShipmentItem WHERE ShipmentItemData.itemId = ShipmentItem.itemId AND ShipmentItem.shipmentId = ?)
        """.trimMargin(), 1, "ShipmentItemData") {
      // Encoded with the ShipmentItem adapter because the bound value is compared with
      // ShipmentItem.shipmentId.
      bindString(1, database.shipmentItemAdapter.shipmentIdAdapter.encode(shipmentId))
    }
  }

  override fun deleteAll() {
    write("ShipmentItemData.sq:deleteAll", "DELETE FROM ShipmentItemData", 0, "ShipmentItemData")
  }
}
