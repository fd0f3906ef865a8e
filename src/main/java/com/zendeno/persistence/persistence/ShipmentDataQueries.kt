/*
 * Reads and writes the per-shipment user data in ShipmentData: search string, custom names, added
 * and archived times, archive flags and tracking direction. Most reads come in pairs: a generic
 * one feeds decoded columns to a caller's mapper, and a fixed one builds a row class, often by
 * passing that class's constructor as the mapper. Some selects join Shipment, ShipmentItem,
 * ShipmentItemData, ItemEvent or AdditionalService. Ids, times and directions go through
 * shipmentDataAdapter unless the compared column belongs to another table. Booleans are stored as
 * integers and read back by comparing with 1, and writes bind in placeholder order.
 */
package com.zendeno.persistence.persistence

import com.zendeno.TrackingDirection
import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import com.zendeno.persistence.SelectActiveShipmentData
import com.zendeno.persistence.SelectActiveShipmentDataForRefresh
import com.zendeno.persistence.SelectArchiveShipmentDataForDeletion
import com.zendeno.persistence.SelectArchivedShipmentData
import com.zendeno.persistence.SelectCustomSenderNameForItemId
import com.zendeno.persistence.SelectCustomSenderNameForShipmentId
import com.zendeno.persistence.SelectPushHandlerData
import com.zendeno.persistence.SelectSendingTypeDataForShipmentId
import com.zendeno.persistence.ShipmentData
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.db.SqlDriver
import org.threeten.bp.Instant

internal class ShipmentDataQueries(
  database: TrackingDatabaseImpl,
  driver: SqlDriver
) : TrackingQueriesBase(database, driver), com.zendeno.persistence.ShipmentDataQueries {
  /**
   * Names each table that some select in this class reads, including tables reached only through
   * joins.
   */
  override val readTables: Set<String> = setOf("ShipmentData", "Shipment", "ShipmentItem",
      "ShipmentItemData", "ItemEvent", "AdditionalService")

  /**
   * A getter, so each use reads database.shipmentDataAdapter afresh instead of holding a reference
   * taken at construction.
   */
  private val adapter get() = database.shipmentDataAdapter

  /**
   * A single-row lookup for one shipment: an unknown id yields no rows, and each of the two flags
   * becomes true only for a stored 1.
   */
  override fun <T : Any> selectPushHandlerData(
    shipmentId: ShipmentId,
    mapper: (dateAdded: Instant, hasBeenAutoArchived: Boolean, direction: TrackingDirection, isArchived: Boolean) -> T
  ): Query<T> = query("ShipmentData.sq:selectPushHandlerArchiveData", """
      |SELECT dateAdded,
      |       hasBeenAutoArchived,
      |       direction,
      |       isArchived
      |FROM ShipmentData
      |WHERE shipmentId = ?
      """.trimMargin(), 1, binders = {
    bindString(1, adapter.shipmentIdAdapter.encode(shipmentId))
  }) { cursor ->
    mapper(
      adapter.dateAddedAdapter.decode(cursor.getLong(0)!!),
      cursor.getLong(1)!! == 1L,
      adapter.directionAdapter.decode(cursor.getLong(2)!!),
      cursor.getLong(3)!! == 1L
    )
  }

  /**
   * One row per item of the shipment; hasSubmittedFeedback is null for an item without item data.
   */
  override fun selectPushHandlerData(shipmentId: ShipmentId): Query<SelectPushHandlerData> =
      query("ShipmentData.sq:selectPushHandlerData", """
      |SELECT shipmentData.dateAdded,
      |       shipmentData.isArchived,
      |       shipmentData.direction,
      |       itemData.hasSubmittedFeedback
      |FROM ShipmentData AS shipmentData
      |LEFT JOIN ShipmentItem AS item ON item.shipmentId = shipmentData.shipmentId
      |LEFT JOIN ShipmentItemData AS itemData ON itemData.itemId = item.itemId
      |WHERE shipmentData.shipmentId = ?
      """.trimMargin(), 1, binders = {
    bindString(1, adapter.shipmentIdAdapter.encode(shipmentId))
  }) { cursor ->
    SelectPushHandlerData(
      adapter.dateAddedAdapter.decode(cursor.getLong(0)!!),
      cursor.getLong(1)!! == 1L,
      adapter.directionAdapter.decode(cursor.getLong(2)!!),
      cursor.getBoolean(3)
    )
  }

  /**
   * One row per event, item status and additional service of the shipment; the shipment columns
   * repeat on every row.
   */
  override fun <T : Any> selectSendingTypeDataForShipmentId(
    shipmentId: ShipmentId,
    mapper: (consigneeCountryCode: String?, consignorCountryCode: String?, serviceCode: String?, direction: TrackingDirection, searchString: String, eventCode: String?, status: String?, additionalServiceCode: String?) -> T
  ): Query<T> = query("ShipmentData.sq:selectSendingTypeDataForShipmentId", """
      |SELECT shipment.consigneeCountryCode,
      |       shipment.consignorCountryCode,
      |       shipment.serviceCode,
      |       shipmentData.direction,
      |       shipmentData.searchString,
      |       event.eventCode,
      |       item.status,
      |       additionalService.code AS additionalServiceCode
      |FROM ShipmentData AS shipmentData
      |INNER JOIN Shipment AS shipment ON shipment.shipmentId = shipmentData.shipmentId
      |LEFT JOIN ItemEvent AS event ON event.shipmentId = shipmentData.shipmentId
      |LEFT JOIN ShipmentItem AS item ON item.shipmentId = shipmentData.shipmentId
      |LEFT JOIN AdditionalService AS additionalService ON additionalService.shipmentId = shipmentData.shipmentId
      |WHERE shipmentData.shipmentId = ?
      """.trimMargin(), 1, binders = {
    bindString(1, adapter.shipmentIdAdapter.encode(shipmentId))
  }) { cursor ->
    mapper(
      cursor.getString(0),
      cursor.getString(1),
      cursor.getString(2),
      adapter.directionAdapter.decode(cursor.getLong(3)!!),
      cursor.getString(4)!!,
      cursor.getString(5),
      cursor.getString(6),
      cursor.getString(7)
    )
  }

  /**
   * In the mapper query above, the LEFT JOINs multiply rows. For example, 3 events, 2 items and 1
   * additional service give 3 × 2 × 1 = 6 rows. A side with no rows counts as 1 and fills its
   * columns with nulls, and a shipment without a Shipment row yields nothing because of the INNER
   * JOIN.
   */
  override fun selectSendingTypeDataForShipmentId(shipmentId: ShipmentId):
      Query<SelectSendingTypeDataForShipmentId> =
      selectSendingTypeDataForShipmentId(shipmentId, ::SelectSendingTypeDataForShipmentId)

  /**
   * Returns one direction per ShipmentData row with that id; an unknown id gives an empty result.
   */
  override fun selectDirectionForShipmentId(shipmentId: ShipmentId): Query<TrackingDirection> =
      query("ShipmentData.sq:selectDirectionForShipmentId", """
      |SELECT direction
      |FROM ShipmentData
      |WHERE shipmentId = ?
      """.trimMargin(), 1, binders = {
    bindString(1, adapter.shipmentIdAdapter.encode(shipmentId))
  }) { cursor ->
    adapter.directionAdapter.decode(cursor.getLong(0)!!)
  }

  /**
   * Active means isArchived = 0; searchString is read with !!, so a stored null would throw.
   */
  override fun <T : Any> selectActiveShipmentData(mapper: (shipmentId: ShipmentId, searchString: String, direction: TrackingDirection) -> T): Query<T> =
      query("ShipmentData.sq:selectActiveShipmentData", """
      |SELECT shipmentId,
      |       searchString,
      |       direction
      |FROM ShipmentData
      |WHERE isArchived = 0
      """.trimMargin()) { cursor ->
    mapper(
      adapter.shipmentIdAdapter.decode(cursor.getString(0)!!),
      cursor.getString(1)!!,
      adapter.directionAdapter.decode(cursor.getLong(2)!!)
    )
  }

  /**
   * Passing the SelectActiveShipmentData constructor as the mapper makes this the fixed-type form
   * of the query above, with the same SQL and filter.
   */
  override fun selectActiveShipmentData(): Query<SelectActiveShipmentData> =
      selectActiveShipmentData(::SelectActiveShipmentData)

  /**
   * The dateArchived IS NOT NULL filter is what lets the decode below assert the archive time with
   * !!. Archived rows that lack a time are left out here but kept by the overload that follows.
   */
  override fun <T : Any> selectArchivedShipmentData(mapper: (shipmentId: ShipmentId, dateAdded: Instant, dateArchived: Instant) -> T): Query<T> =
      query("ShipmentData.sq:selectArchivedShipmentDataWithDate", """
      |SELECT shipmentId,
      |       dateAdded,
      |       dateArchived
      |FROM ShipmentData
      |WHERE isArchived = 1 AND dateArchived IS NOT NULL
      """.trimMargin()) { cursor ->
    mapper(
      adapter.shipmentIdAdapter.decode(cursor.getString(0)!!),
      adapter.dateAddedAdapter.decode(cursor.getLong(1)!!),
      adapter.dateArchivedAdapter.decode(cursor.getLong(2)!!)
    )
  }

  /**
   * Keeps every archived row, so dateArchived may be null and is decoded only when present. For
   * example, a row with isArchived = 1 and no time yields a null archive date.
   */
  override fun selectArchivedShipmentData(): Query<SelectArchivedShipmentData> =
      query("ShipmentData.sq:selectArchivedShipmentData", """
      |SELECT shipmentId,
      |       dateAdded,
      |       dateArchived
      |FROM ShipmentData
      |WHERE isArchived = 1
      """.trimMargin()) { cursor ->
    SelectArchivedShipmentData(
      adapter.shipmentIdAdapter.decode(cursor.getString(0)!!),
      adapter.dateAddedAdapter.decode(cursor.getLong(1)!!),
      cursor.getLong(2)?.let { adapter.dateArchivedAdapter.decode(it) }
    )
  }

  /**
   * The raw isArchived handed to the mapper is 0 on every row because of the filter. This query
   * does not join ItemEvent, so it returns one row per active ShipmentData row and no event time,
   * unlike the grouped overload that follows.
   */
  override fun <T : Any> selectActiveShipmentDataForRefresh(mapper: (shipmentId: ShipmentId, dateAdded: Instant, direction: TrackingDirection, isArchivedRaw: Long) -> T): Query<T> =
      query("ShipmentData.sq:selectActiveShipmentDataForRefreshRaw", """
      |SELECT shipmentId,
      |       dateAdded,
      |       direction,
      |       isArchived
      |FROM ShipmentData
      |WHERE isArchived = 0
      """.trimMargin()) { cursor ->
    mapper(
      adapter.shipmentIdAdapter.decode(cursor.getString(0)!!),
      adapter.dateAddedAdapter.decode(cursor.getLong(1)!!),
      adapter.directionAdapter.decode(cursor.getLong(2)!!),
      cursor.getLong(3)!!
    )
  }

  /**
   * The active shipments with the time of their newest event, null when they have none yet.
   */
  override fun selectActiveShipmentDataForRefresh(): Query<SelectActiveShipmentDataForRefresh> =
      query("ShipmentData.sq:selectActiveShipmentDataForRefresh", """
      |SELECT shipmentData.shipmentId,
      |       shipmentData.dateAdded,
      |       shipmentData.direction,
      |       MAX(event.eventTime) AS lastEventTime
      |FROM ShipmentData AS shipmentData
      |LEFT JOIN ItemEvent AS event ON event.shipmentId = shipmentData.shipmentId
      |WHERE shipmentData.isArchived = 0
      |GROUP BY shipmentData.shipmentId
      """.trimMargin()) { cursor ->
    SelectActiveShipmentDataForRefresh(
      adapter.shipmentIdAdapter.decode(cursor.getString(0)!!),
      adapter.dateAddedAdapter.decode(cursor.getLong(1)!!),
      adapter.directionAdapter.decode(cursor.getLong(2)!!),
      cursor.getLong(3)
    )
  }

  /**
   * Mirrors the refresh query for archived rows: the raw isArchived is 1 on every row.
   * dateArchived stays nullable because no filter requires it. The grouped overload that follows
   * reads dateAdded in the second column, and GROUP BY shipmentId collapses its event join to one
   * row per shipment.
   */
  override fun <T : Any> selectArchiveShipmentDataForDeletion(mapper: (shipmentId: ShipmentId, dateArchived: Instant?, direction: TrackingDirection, isArchivedRaw: Long) -> T): Query<T> =
      query("ShipmentData.sq:selectArchiveShipmentDataForDeletionRaw", """
      |SELECT shipmentId,
      |       dateArchived,
      |       direction,
      |       isArchived
      |FROM ShipmentData
      |WHERE isArchived = 1
      """.trimMargin()) { cursor ->
    mapper(
      adapter.shipmentIdAdapter.decode(cursor.getString(0)!!),
      cursor.getLong(1)?.let { adapter.dateArchivedAdapter.decode(it) },
      adapter.directionAdapter.decode(cursor.getLong(2)!!),
      cursor.getLong(3)!!
    )
  }

  /**
   * The archived shipments with the time of their newest event, null when they have none.
   */
  override fun selectArchiveShipmentDataForDeletion(): Query<SelectArchiveShipmentDataForDeletion> =
      query("ShipmentData.sq:selectArchiveShipmentDataForDeletion", """
      |SELECT shipmentData.shipmentId,
      |       shipmentData.dateAdded,
      |       shipmentData.direction,
      |       MAX(event.eventTime) AS lastEventTime
      |FROM ShipmentData AS shipmentData
      |LEFT JOIN ItemEvent AS event ON event.shipmentId = shipmentData.shipmentId
      |WHERE shipmentData.isArchived = 1
      |GROUP BY shipmentData.shipmentId
      """.trimMargin()) { cursor ->
    SelectArchiveShipmentDataForDeletion(
      adapter.shipmentIdAdapter.decode(cursor.getString(0)!!),
      adapter.dateAddedAdapter.decode(cursor.getLong(1)!!),
      adapter.directionAdapter.decode(cursor.getLong(2)!!),
      cursor.getLong(3)
    )
  }

  /**
   * Starts from the item, so the id is encoded with the ShipmentItem adapter because it is
   * compared with ShipmentItem.itemId. An item whose shipment has no ShipmentData row yields
   * nothing, while a row with no custom sender name yields a single null.
   */
  override fun <T : Any> selectCustomSenderNameForItemId(itemId: ItemId, mapper: (customSenderName: String?) -> T): Query<T> =
      query("ShipmentData.sq:selectCustomSenderNameForItemId", """
      |SELECT shipmentData.customSenderName
      |FROM ShipmentItem AS item
      |INNER JOIN ShipmentData AS shipmentData ON shipmentData.shipmentId = item.shipmentId
      |WHERE item.itemId = ?
      """.trimMargin(), 1, binders = {
    bindString(1, database.shipmentItemAdapter.itemIdAdapter.encode(itemId))
  }) { cursor ->
    mapper(cursor.getString(0))
  }

  override fun selectCustomSenderNameForItemId(itemId: ItemId): Query<SelectCustomSenderNameForItemId> =
      selectCustomSenderNameForItemId(itemId, ::SelectCustomSenderNameForItemId)

  /**
   * Fixed-type form of the lookup below, built by passing the ShipmentData constructor as the
   * mapper.
   */
  override fun selectShipmentDataForShipmentId(shipmentId: ShipmentId): Query<ShipmentData> =
      selectShipmentDataForShipmentId(shipmentId, ::ShipmentData)

  /**
   * SELECT * is read by position, so decoding depends on the table keeping this column order:
   * shipmentId, searchString, customName, customSenderName, customRecipientName, dateAdded,
   * dateArchived, isArchived, hasBeenAutoArchived, direction. It is the same order
   * insertShipmentData names them in.
   */
  override fun <T : Any> selectShipmentDataForShipmentId(
    shipmentId: ShipmentId,
    mapper: (shipmentId: ShipmentId, searchString: String, customName: String?, customSenderName: String?, customRecipientName: String?, dateAdded: Instant, dateArchived: Instant?, isArchived: Boolean, hasBeenAutoArchived: Boolean, direction: TrackingDirection) -> T
  ): Query<T> = query("ShipmentData.sq:selectShipmentDataForShipmentId", """
      |SELECT *
      |FROM ShipmentData
      |WHERE shipmentId = ?
      """.trimMargin(), 1, binders = {
    bindString(1, adapter.shipmentIdAdapter.encode(shipmentId))
  }) { cursor ->
    mapper(
      adapter.shipmentIdAdapter.decode(cursor.getString(0)!!),
      cursor.getString(1)!!,
      cursor.getString(2),
      cursor.getString(3),
      cursor.getString(4),
      adapter.dateAddedAdapter.decode(cursor.getLong(5)!!),
      cursor.getLong(6)?.let { adapter.dateArchivedAdapter.decode(it) },
      cursor.getLong(7)!! == 1L,
      cursor.getLong(8)!! == 1L,
      adapter.directionAdapter.decode(cursor.getLong(9)!!)
    )
  }

  /**
   * Values are bound in the order of the column list; nullable times are bound as SQL NULL via
   * ?.let, and both flags are stored as integers. Adding a column means changing the column list,
   * a placeholder, the count 10 and a bind together.
   */
  override fun insertShipmentData(
    shipmentId: ShipmentId,
    searchString: String,
    customName: String?,
    customSenderName: String?,
    customRecipientName: String?,
    dateAdded: Instant,
    dateArchived: Instant?,
    isArchived: Boolean,
    hasBeenAutoArchived: Boolean,
    direction: TrackingDirection
  ) {
    write("ShipmentData.sq:insertShipmentData", """
        |INSERT INTO ShipmentData(
        |    shipmentId,
        |    searchString,
        |    customName,
        |    customSenderName,
        |    customRecipientName,
        |    dateAdded,
        |    dateArchived,
        |    isArchived,
        |    hasBeenAutoArchived,
        |    direction
        |)
        |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 10, "ShipmentData") {
      bindString(1, adapter.shipmentIdAdapter.encode(shipmentId))
      bindString(2, searchString)
      bindString(3, customName)
      bindString(4, customSenderName)
      bindString(5, customRecipientName)
      bindLong(6, adapter.dateAddedAdapter.encode(dateAdded))
      bindLong(7, dateArchived?.let { adapter.dateArchivedAdapter.encode(it) })
      bindLong(8, isArchived.toLong())
      bindLong(9, hasBeenAutoArchived.toLong())
      bindLong(10, adapter.directionAdapter.encode(direction))
    }
  }

  /**
   * Like every update here, the new value is bound first and the shipment id last, matching
   * placeholder order. An id with no row changes nothing, and a null clears the custom name.
   */
  override fun updateCustomNameForShipmentId(customName: String?, shipmentId: ShipmentId) {
    write("ShipmentData.sq:updateCustomNameForShipmentId", """
        |UPDATE ShipmentData
        |SET customName = ?
        |WHERE shipmentId = ?
        """.trimMargin(), 2, "ShipmentData") {
      bindString(1, customName)
      bindString(2, adapter.shipmentIdAdapter.encode(shipmentId))
    }
  }

  /**
   * Leaves dateArchived untouched; that column changes only through
   * updateDateArchivedForShipmentId. The mapper overload of selectArchivedShipmentData skips
   * archived rows whose time is still null.
   */
  override fun updateIsArchivedForShipmentId(isArchived: Boolean, shipmentId: ShipmentId) {
    write("ShipmentData.sq:updateIsArchivedForShipmentId", """
        |UPDATE ShipmentData
        |SET isArchived = ?
        |WHERE shipmentId = ?
        """.trimMargin(), 2, "ShipmentData") {
      bindLong(1, isArchived.toLong())
      bindString(2, adapter.shipmentIdAdapter.encode(shipmentId))
    }
  }

  /**
   * A null time is bound as SQL NULL, which clears the archive date.
   */
  override fun updateDateArchivedForShipmentId(dateArchived: Instant?, shipmentId: ShipmentId) {
    write("ShipmentData.sq:updateDateArchivedForShipmentId", """
        |UPDATE ShipmentData
        |SET dateArchived = ?
        |WHERE shipmentId = ?
        """.trimMargin(), 2, "ShipmentData") {
      bindLong(1, dateArchived?.let { adapter.dateArchivedAdapter.encode(it) })
      bindString(2, adapter.shipmentIdAdapter.encode(shipmentId))
    }
  }

  /**
   * The direction is stored as the long its adapter encodes, the same form the count and select
   * filters compare against.
   */
  override fun updateDirectionForShipmentId(direction: TrackingDirection, shipmentId: ShipmentId) {
    write("ShipmentData.sq:updateDirectionForShipmentId", """
        |UPDATE ShipmentData
        |SET direction = ?
        |WHERE shipmentId = ?
        """.trimMargin(), 2, "ShipmentData") {
      bindLong(1, adapter.directionAdapter.encode(direction))
      bindString(2, adapter.shipmentIdAdapter.encode(shipmentId))
    }
  }

  /**
   * Chooses the row by the ShipmentData shipmentId; a null clears the stored sender name.
   */
  override fun updateCustomSenderNameForItemId(customSenderName: String?, shipmentId: ShipmentId) {
    write("ShipmentData.sq:updateCustomSenderNameForItemId", """
        |UPDATE ShipmentData
        |SET customSenderName = ?
        |WHERE shipmentId = ?
        """.trimMargin(), 2, "ShipmentData") {
      bindString(1, customSenderName)
      bindString(2, adapter.shipmentIdAdapter.encode(shipmentId))
    }
  }

  override fun updateCustomRecipientNameForItemId(customRecipientName: String?,
      shipmentId: ShipmentId) {
    write("ShipmentData.sq:updateCustomRecipientNameForItemId", """
        |UPDATE ShipmentData
        |SET customRecipientName = ?
        |WHERE shipmentId = ?
        """.trimMargin(), 2, "ShipmentData") {
      bindString(1, customRecipientName)
      bindString(2, adapter.shipmentIdAdapter.encode(shipmentId))
    }
  }

  /**
   * Touches only ShipmentData; rows for the same shipment in other tables stay.
   */
  override fun deleteShipmentDataForShipmentId(shipmentId: ShipmentId) {
    write("ShipmentData.sq:deleteShipmentDataForShipmentId", """
        |DELETE FROM ShipmentData
        |WHERE shipmentId = ?
        """.trimMargin(), 1, "ShipmentData") {
      bindString(1, adapter.shipmentIdAdapter.encode(shipmentId))
    }
  }

  override fun deleteAll() {
    write("ShipmentData.sq:deleteAll", "DELETE FROM ShipmentData", 0, "ShipmentData")
  }

  /**
   * Matches on the stored searchString, so every row sharing that string is removed, not just one
   * shipment.
   */
  override fun deleteShipmentDataForSearchString(searchString: String) {
    write("ShipmentData.sq:deleteShipmentDataForSearchString", """
        |DELETE FROM ShipmentData
        |WHERE searchString = ?
        """.trimMargin(), 1, "ShipmentData") {
      bindString(1, searchString)
    }
  }

  /**
   * Reads the same column as the item-based lookup above, but filters directly on
   * ShipmentData.shipmentId without any join.
   */
  override fun <T : Any> selectCustomSenderNameForShipmentId(shipmentId: ShipmentId, mapper: (customSenderName: String?) -> T): Query<T> =
      query("ShipmentData.sq:selectCustomSenderNameForShipmentId", """
      |SELECT customSenderName
      |FROM ShipmentData
      |WHERE shipmentId = ?
      """.trimMargin(), 1, binders = {
    bindString(1, adapter.shipmentIdAdapter.encode(shipmentId))
  }) { cursor ->
    mapper(cursor.getString(0))
  }

  override fun selectCustomSenderNameForShipmentId(shipmentId: ShipmentId):
      Query<SelectCustomSenderNameForShipmentId> =
      selectCustomSenderNameForShipmentId(shipmentId, ::SelectCustomSenderNameForShipmentId)

  /**
   * COUNT(*) without grouping returns exactly one row, 0 when nothing matches, so the value read
   * with !! is never null. false counts active shipments and true counts archived ones.
   */
  override fun shipmentCountForArchiveStatus(isArchived: Boolean): Query<Long> =
      query("ShipmentData.sq:shipmentCountForArchiveStatus", """
      |SELECT COUNT(*)
      |FROM ShipmentData
      |WHERE isArchived = ?
      """.trimMargin(), 1, binders = {
    bindLong(1, isArchived.toLong())
  }) { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Counts rows that match both filters. For example, with 5 stored rows, of which 2 have this
   * direction and 1 of those is archived, passing isArchived = false returns 1.
   */
  override fun shipmentCountForDirection(direction: TrackingDirection, isArchived: Boolean):
      Query<Long> = query("ShipmentData.sq:shipmentCountForDirection", """
      |SELECT COUNT(*)
      |FROM ShipmentData
      |WHERE direction = ? AND isArchived = ?
      """.trimMargin(), 2, binders = {
    bindLong(1, adapter.directionAdapter.encode(direction))
    bindLong(2, isArchived.toLong())
  }) { cursor ->
    cursor.getLong(0)!!
  }
}
