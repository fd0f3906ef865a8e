/*
 * Reads and writes ShipmentItem, the table that links each item id to its shipment and holds the
 * item's status texts, dimensions, dates and delivery flags. Lookups resolve between item and
 * shipment ids, and several accept one raw id that may name either, binding it once as a shipment
 * id and once as an item id. Other selects join ShipmentData, Shipment, ShipmentItemData or
 * ShipmentOwnershipGetparcels to filter by direction or archive state, or to attach names and
 * ownership keys. Values compared with another table's column are encoded with that table's
 * adapter.
 */
package com.zendeno.persistence.persistence

import com.zendeno.TrackingDirection
import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import com.zendeno.jsoncache.remoteconfig.IdentificationLevel
import com.zendeno.persistence.SelectChatItemPickerItems
import com.zendeno.persistence.SelectItemIdsWithOwnershipKey
import com.zendeno.persistence.SelectItemsForShipmentIdOrItemId
import com.zendeno.persistence.SelectLiveTrackIdForItemId
import com.zendeno.persistence.SelectSearchStringAndShipmentId
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.db.SqlDriver
import org.threeten.bp.Instant

internal class ShipmentItemQueries(
  database: TrackingDatabaseImpl,
  driver: SqlDriver
) : TrackingQueriesBase(database, driver), com.zendeno.persistence.ShipmentItemQueries {
  /**
   * Names each table that some select here reads, joined tables included.
   */
  override val readTables: Set<String> = setOf("ShipmentItem", "Shipment", "ShipmentData",
      "ShipmentItemData", "ShipmentOwnershipGetparcels")

  private val adapter get() = database.shipmentItemAdapter

  /**
   * Returns the shipment id of each row with this item id; an unknown item gives an empty result.
   */
  override fun selectShipmentIdForItemId(itemId: ItemId): Query<ShipmentId> =
      query("ShipmentItem.sq:selectShipmentIdForItemId", """
      |SELECT shipmentId
      |FROM ShipmentItem
      |WHERE itemId = ?
      """.trimMargin(), 1, binders = {
    bindString(1, adapter.itemIdAdapter.encode(itemId))
  }) { cursor ->
    adapter.shipmentIdAdapter.decode(cursor.getString(0)!!)
  }

  /**
   * The 31 arguments are bound in the order of the column list, so adding a column means changing
   * the list, a placeholder, the count 31 and a bind together. Nullable Instants are bound as SQL
   * NULL via ?.let, the four dimension values as doubles, booleans as integers, and returnCodeType
   * as the raw Long given.
   */
  override fun insertItem(
    itemId: ItemId,
    shipmentId: ShipmentId,
    status: String?,
    returnDate: Instant?,
    estimatedTimeOfArrival: Instant?,
    statusHeader: String?,
    statusBody: String?,
    acceptorName: String?,
    weightValue: Double?,
    weightUnit: String?,
    lengthValue: Double?,
    lengthUnit: String?,
    heightValue: Double?,
    heightUnit: String?,
    widthValue: Double?,
    widthUnit: String?,
    bookedDeliveryDateFrom: Instant?,
    bookedDeliveryDateTo: Instant?,
    liveTrackId: String?,
    hasHadHomeDelivery: Boolean,
    finnishShelfId: String?,
    isStoppedInCustoms: Boolean,
    identificationLevel: IdentificationLevel,
    isDeliveryImageAvailable: Boolean,
    isPlacedInRetailJalleVan: Boolean,
    outgoingQrCode: String?,
    returnCodeType: Long?,
    cuReference: String?,
    isDeviationImageAvailable: Boolean,
    swanEco: Boolean,
    fossilBO: Boolean
  ) {
    write("ShipmentItem.sq:insertItem", """
        |INSERT INTO ShipmentItem(
        |    itemId,
        |    shipmentId,
        |    status,
        |    returnDate,
        |    estimatedTimeOfArrival,
        |    statusHeader,
        |    statusBody,
        |    acceptorName,
        |    weightValue,
        |    weightUnit,
        |    lengthValue,
        |    lengthUnit,
        |    heightValue,
        |    heightUnit,
        |    widthValue,
        |    widthUnit,
        |    bookedDeliveryDateFrom,
        |    bookedDeliveryDateTo,
        |    liveTrackId,
        |    hasHadHomeDelivery,
        |    finnishShelfId,
        |    isStoppedInCustoms,
        |    identificationLevel,
        |    isDeliveryImageAvailable,
        |    isPlacedInRetailJalleVan,
        |    outgoingQrCode,
        |    returnCodeType,
        |    cuReference,
        |    isDeviationImageAvailable,
        |    swanEco,
        |    fossilBO
        |)
        |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 31, "ShipmentItem") {
      bindString(1, adapter.itemIdAdapter.encode(itemId))
      bindString(2, adapter.shipmentIdAdapter.encode(shipmentId))
      bindString(3, status)
      bindLong(4, returnDate?.let { adapter.returnDateAdapter.encode(it) })
      bindLong(5, estimatedTimeOfArrival?.let { adapter.estimatedTimeOfArrivalAdapter.encode(it) })
      bindString(6, statusHeader)
      bindString(7, statusBody)
      bindString(8, acceptorName)
      bindDouble(9, weightValue)
      bindString(10, weightUnit)
      bindDouble(11, lengthValue)
      bindString(12, lengthUnit)
      bindDouble(13, heightValue)
      bindString(14, heightUnit)
      bindDouble(15, widthValue)
      bindString(16, widthUnit)
      bindLong(17, bookedDeliveryDateFrom?.let { adapter.bookedDeliveryDateFromAdapter.encode(it) })
      bindLong(18, bookedDeliveryDateTo?.let { adapter.bookedDeliveryDateToAdapter.encode(it) })
      bindString(19, liveTrackId)
      bindLong(20, hasHadHomeDelivery.toLong())
      bindString(21, finnishShelfId)
      bindLong(22, isStoppedInCustoms.toLong())
      // identificationLevel is stored as the long its adapter encodes.
      bindLong(23, adapter.identificationLevelAdapter.encode(identificationLevel))
      bindLong(24, isDeliveryImageAvailable.toLong())
      bindLong(25, isPlacedInRetailJalleVan.toLong())
      bindString(26, outgoingQrCode)
      bindLong(27, returnCodeType)
      bindString(28, cuReference)
      bindLong(29, isDeviationImageAvailable.toLong())
      bindLong(30, swanEco.toLong())
      bindLong(31, fossilBO.toLong())
    }
  }

  /**
   * Only an active item of the given direction that is not marked as delivered has a row.
   */
  override fun selectLiveTrackIdForItemId(itemId: ItemId, direction: TrackingDirection):
      Query<SelectLiveTrackIdForItemId> = query("ShipmentItem.sq:selectLiveTrackIdForItemId", """
      |SELECT item.liveTrackId,
      |       item.status
      |FROM ShipmentItem AS item
      |INNER JOIN ShipmentData AS shipmentData ON item.shipmentId = shipmentData.shipmentId
      |INNER JOIN ShipmentItemData AS shipmentItemData ON item.itemId = shipmentItemData.itemId
      |WHERE item.itemId = ? AND shipmentData.direction = ? AND shipmentData.isArchived = 0 AND shipmentItemData.manuallyMarkedAsDelivered = 0
      """.trimMargin(), 2, binders = {
    bindString(1, adapter.itemIdAdapter.encode(itemId))
    bindLong(2, database.shipmentDataAdapter.directionAdapter.encode(direction))
  }) { cursor ->
    SelectLiveTrackIdForItemId(cursor.getString(0), cursor.getString(1))
  }

  /**
   * Unlike the overload above, this one applies no archive or delivered filter and needs no
   * ShipmentItemData row. It does require both liveTrackId and finnishShelfId, and those IS NOT
   * NULL filters are what let the mapper receive them with !!. The direction is encoded with the
   * ShipmentData adapter because it is compared with shipmentData.direction.
   */
  override fun <T : Any> selectLiveTrackIdForItemId(
    itemId: ItemId,
    direction: TrackingDirection,
    mapper: (
      liveTrackId: String,
      finnishShelfId: String
    ) -> T
  ): Query<T> = query("ShipmentItem.sq:selectLiveTrackIdAndShelfForItemId", """
      |SELECT item.liveTrackId,
      |       item.finnishShelfId
      |FROM ShipmentItem AS item
      |INNER JOIN ShipmentData AS shipmentData ON item.shipmentId = shipmentData.shipmentId
      |WHERE item.itemId = ? AND shipmentData.direction = ?
      |AND item.liveTrackId IS NOT NULL AND item.finnishShelfId IS NOT NULL
      """.trimMargin(), 2, binders = {
    bindString(1, adapter.itemIdAdapter.encode(itemId))
    bindLong(2, database.shipmentDataAdapter.directionAdapter.encode(direction))
  }) { cursor ->
    mapper(cursor.getString(0)!!, cursor.getString(1)!!)
  }

  /**
   * Returns a 1 for each item of the shipment, so the row count equals the item count and an empty
   * result means the shipment has no items.
   */
  override fun selectItemForShipmentId(shipmentId: ShipmentId): Query<Long> =
      query("ShipmentItem.sq:selectItemForShipmentId", """
      |SELECT 1
      |FROM ShipmentItem
      |WHERE shipmentId = ?
      """.trimMargin(), 1, binders = {
    bindString(1, adapter.shipmentIdAdapter.encode(shipmentId))
  }) { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * The same existence test by item id: one row per matching item, and none for an unknown id.
   */
  override fun selectItemForItemId(itemId: ItemId): Query<Long> =
      query("ShipmentItem.sq:selectItemForItemId", """
      |SELECT 1
      |FROM ShipmentItem
      |WHERE itemId = ?
      """.trimMargin(), 1, binders = {
    bindString(1, adapter.itemIdAdapter.encode(itemId))
  }) { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * DISTINCT collapses a shipment with several items to one id.
   */
  override fun selectItemShipmentIds(): Query<ShipmentId> =
      query("ShipmentItem.sq:selectItemShipmentIds", """
      |SELECT DISTINCT shipmentId
      |FROM ShipmentItem
      """.trimMargin()) { cursor ->
    adapter.shipmentIdAdapter.decode(cursor.getString(0)!!)
  }

  /**
   * The one raw id is bound twice, as a shipment id and wrapped as ItemId(id.id). An id equal to a
   * shipment's returns all of that shipment's items, while one equal to an item id returns just
   * that item; an item is not expanded to its siblings.
   */
  override fun selectItemIdForShipmentIdOrItemId(id: ShipmentId): Query<ItemId> =
      query("ShipmentItem.sq:selectItemIdForShipmentIdOrItemId", """
      |SELECT itemId
      |FROM ShipmentItem
      |WHERE shipmentId = ? OR itemId = ?
      """.trimMargin(), 2, binders = {
    bindString(1, adapter.shipmentIdAdapter.encode(id))
    bindString(2, adapter.itemIdAdapter.encode(ItemId(id.id)))
  }) { cursor ->
    adapter.itemIdAdapter.decode(cursor.getString(0)!!)
  }

  /**
   * Uses the same double binding, with DISTINCT so that a shipment matched through several of its
   * items appears once.
   */
  override fun selectShipmentIdForShipmentIdOrItemId(id: ShipmentId): Query<ShipmentId> =
      query("ShipmentItem.sq:selectShipmentIdForShipmentIdOrItemId", """
      |SELECT DISTINCT shipmentId
      |FROM ShipmentItem
      |WHERE shipmentId = ? OR itemId = ?
      """.trimMargin(), 2, binders = {
    bindString(1, adapter.shipmentIdAdapter.encode(id))
    bindString(2, adapter.itemIdAdapter.encode(ItemId(id.id)))
  }) { cursor ->
    adapter.shipmentIdAdapter.decode(cursor.getString(0)!!)
  }

  /**
   * Every item of the shipment the id names, whether the id is the shipment's or one of its
   * items'.
   */
  override fun selectItemsForShipmentIdOrItemId(id: ItemId): Query<SelectItemsForShipmentIdOrItemId> =
      selectItemsForShipmentIdOrItemIdRow(id) { itemId -> SelectItemsForShipmentIdOrItemId(itemId) }

  /**
   * The row function below passes a nullable id; this overload asserts it with !!, while the
   * fixed-type overload above hands the nullable value on.
   */
  override fun <T : Any> selectItemsForShipmentIdOrItemId(id: ItemId, mapper: (itemId: ItemId) -> T):
      Query<T> = selectItemsForShipmentIdOrItemIdRow(id) { itemId -> mapper(itemId!!) }

  /**
   * Finds rows matching the item or shipment id, then joins back through Shipment to every item of
   * that shipment, so an item id expands to all its siblings. For example, one item in a shipment
   * of three gives three ids. Because the second join keys on shipment.shipmentId, a matched item
   * whose shipment has no Shipment row yields one null id.
   */
  private fun <T : Any> selectItemsForShipmentIdOrItemIdRow(id: ItemId, mapper: (itemId: ItemId?) -> T):
      Query<T> = query("ShipmentItem.sq:selectItemsForShipmentIdOrItemId", """
      |SELECT DISTINCT otherItem.itemId
      |FROM ShipmentItem AS shipmentItem
      |LEFT JOIN Shipment AS shipment ON shipment.shipmentId = shipmentItem.shipmentId
      |LEFT JOIN ShipmentItem AS otherItem ON otherItem.shipmentId = shipment.shipmentId
      |WHERE shipmentItem.itemId = ? OR shipmentItem.shipmentId = ?
      """.trimMargin(), 2, binders = {
    bindString(1, adapter.itemIdAdapter.encode(id))
    bindString(2, adapter.shipmentIdAdapter.encode(ShipmentId(id.id)))
  }) { cursor ->
    mapper(cursor.getString(0)?.let { adapter.itemIdAdapter.decode(it) })
  }

  /**
   * DISTINCT returns each item id once; an unknown shipment gives an empty result.
   */
  override fun selectItemIdsForShipmentId(shipmentId: ShipmentId): Query<ItemId> =
      query("ShipmentItem.sq:selectItemIdsForShipmentId", """
      |SELECT DISTINCT itemId
      |FROM ShipmentItem
      |WHERE shipmentId = ?
      """.trimMargin(), 1, binders = {
    bindString(1, adapter.shipmentIdAdapter.encode(shipmentId))
  }) { cursor ->
    adapter.itemIdAdapter.decode(cursor.getString(0)!!)
  }

  /**
   * Builds an IN list sized to the collection and binds the ids at 1-based indexes. Because the
   * SQL text depends on that size, the query is marked cached = false. DISTINCT returns each
   * shipment once even when several of its items are passed.
   */
  override fun selectShipmentIdsForItemIds(itemId: Collection<ItemId>): Query<ShipmentId> {
    val itemIdIndexes = createArguments(count = itemId.size)
    return query("ShipmentItem.sq:selectShipmentIdsForItemIds", """
        |SELECT DISTINCT shipmentId
        |FROM ShipmentItem
        |WHERE itemId IN $itemIdIndexes
        """.trimMargin(), itemId.size, cached = false, binders = {
      itemId.forEachIndexed { index, id -> bindString(index + 1, adapter.itemIdAdapter.encode(id)) }
    }) { cursor ->
      adapter.shipmentIdAdapter.decode(cursor.getString(0)!!)
    }
  }

  /**
   * The ownership query behind this joins on shipment id, so an item whose shipment has two keys
   * comes back twice, once per key.
   */
  override fun selectItemIdsWithOwnershipKey(): Query<SelectItemIdsWithOwnershipKey> =
      selectItemIdsWithOwnershipKey(::SelectItemIdsWithOwnershipKey)

  /**
   * One row per item and key that owns its shipment; items no key owns come with a null key.
   */
  override fun <T : Any> selectItemIdsWithOwnershipKey(mapper: (
    itemId: ItemId,
    key: String?
  ) -> T): Query<T> = query("ShipmentItem.sq:selectItemIdsWithOwnershipKey", """
      |SELECT item.itemId,
      |       ownership.subscriptionKey
      |FROM ShipmentItem AS item
      |LEFT JOIN ShipmentOwnershipGetparcels AS ownership ON ownership.shipmentId = item.shipmentId
      """.trimMargin()) { cursor ->
    mapper(adapter.itemIdAdapter.decode(cursor.getString(0)!!), cursor.getString(1))
  }

  /**
   * The items of archived shipments, of active ones, or of all when archived is null.
   */
  override fun selectChatItemPickerItems(archived: Boolean?): Query<SelectChatItemPickerItems> =
      query("ShipmentItem.sq:selectChatItemPickerItems", """
      |SELECT item.shipmentId,
      |       item.itemId,
      |       shipmentData.direction,
      |       shipment.consigneeName,
      |       shipment.consignorName,
      |       shipmentData.customName,
      |       shipmentData.customSenderName,
      |       shipmentData.customRecipientName
      |FROM ShipmentItem AS item
      |LEFT JOIN Shipment AS shipment ON shipment.shipmentId = item.shipmentId
      |LEFT JOIN ShipmentData AS shipmentData ON shipmentData.shipmentId = item.shipmentId
      |WHERE ? IS NULL OR shipmentData.isArchived = ?
      """.trimMargin(), 2, binders = {
    bindLong(1, archived?.toLong())
    bindLong(2, archived?.toLong())
  }) { cursor ->
    SelectChatItemPickerItems(
      adapter.shipmentIdAdapter.decode(cursor.getString(0)!!),
      adapter.itemIdAdapter.decode(cursor.getString(1)!!),
      cursor.getLong(2)?.let { database.shipmentDataAdapter.directionAdapter.decode(it) },
      cursor.getString(3),
      cursor.getString(4),
      cursor.getString(5),
      cursor.getString(6),
      cursor.getString(7)
    )
  }

  /**
   * ? IS NULL OR isArchived = ? binds the same value twice: null makes the first test true and
   * returns every row, while true or false keeps only rows whose isArchived equals its integer
   * form. The fixed-type overload above LEFT JOINs ShipmentData, so its items without ShipmentData
   * appear only for null. This query INNER JOINs ShipmentData and drops items lacking any of the
   * three status texts, which allows the !! reads. The CASTs return the stored integer times as
   * text, so 42 becomes "42".
   */
  override fun <T : Any> selectChatItemPickerItems(archived: Boolean?, mapper: (
    shipmentId: ShipmentId,
    itemId: ItemId,
    direction: TrackingDirection,
    status: String,
    statusHeader: String,
    statusBody: String,
    estimatedTimeOfArrival: String?,
    returnDate: String?
  ) -> T): Query<T> = query("ShipmentItem.sq:selectChatItemPickerStatuses", """
      |SELECT item.shipmentId,
      |       item.itemId,
      |       shipmentData.direction,
      |       item.status,
      |       item.statusHeader,
      |       item.statusBody,
      |       CAST(item.estimatedTimeOfArrival AS TEXT),
      |       CAST(item.returnDate AS TEXT)
      |FROM ShipmentItem AS item
      |INNER JOIN ShipmentData AS shipmentData ON shipmentData.shipmentId = item.shipmentId
      |WHERE (? IS NULL OR shipmentData.isArchived = ?)
      |AND item.status IS NOT NULL AND item.statusHeader IS NOT NULL AND item.statusBody IS NOT NULL
      """.trimMargin(), 2, binders = {
    bindLong(1, archived?.toLong())
    bindLong(2, archived?.toLong())
  }) { cursor ->
    mapper(
      adapter.shipmentIdAdapter.decode(cursor.getString(0)!!),
      adapter.itemIdAdapter.decode(cursor.getString(1)!!),
      database.shipmentDataAdapter.directionAdapter.decode(cursor.getLong(2)!!),
      cursor.getString(3)!!,
      cursor.getString(4)!!,
      cursor.getString(5)!!,
      cursor.getString(6),
      cursor.getString(7)
    )
  }

  /**
   * In the query below, INNER JOIN Shipment drops items whose shipment has no Shipment row, and
   * DISTINCT collapses the items of one shipment into one row.
   */
  override fun selectSearchStringAndShipmentId(): Query<SelectSearchStringAndShipmentId> =
      selectSearchStringAndShipmentId(::SelectSearchStringAndShipmentId)

  /**
   * One row per shipment that has items.
   */
  override fun <T : Any> selectSearchStringAndShipmentId(mapper: (
    shipmentId: ShipmentId,
    search_string: String
  ) -> T): Query<T> = query("ShipmentItem.sq:selectSearchStringAndShipmentId", """
      |SELECT DISTINCT item.shipmentId,
      |       shipment.searchString
      |FROM ShipmentItem AS item
      |INNER JOIN Shipment AS shipment ON shipment.shipmentId = item.shipmentId
      """.trimMargin()) { cursor ->
    mapper(adapter.shipmentIdAdapter.decode(cursor.getString(0)!!), cursor.getString(1)!!)
  }

  /**
   * The subquery looks up the shipment id in Shipment by search string; when no Shipment has that
   * string it yields NULL, which matches no row, so nothing is deleted.
   */
  override fun deleteShipmentItemForSearchString(searchString: String) {
    write("ShipmentItem.sq:deleteShipmentItemForSearchString", """
        |DELETE FROM ShipmentItem
        |WHERE shipmentId = (SELECT shipmentId FROM Shipment WHERE searchString = ?)
        """.trimMargin(), 1, "ShipmentItem") {
      bindString(1, searchString)
    }
  }

  /**
   * Removes every item row of the shipment; rows in other tables keyed by these item ids stay.
   */
  override fun deleteItemsForShipmentId(shipmentId: ShipmentId) {
    write("ShipmentItem.sq:deleteItemsForShipmentId", """
        |DELETE FROM ShipmentItem
        |WHERE shipmentId = ?
        """.trimMargin(), 1, "ShipmentItem") {
      bindString(1, adapter.shipmentIdAdapter.encode(shipmentId))
    }
  }

  /**
   * Reads Shipment rather than ShipmentItem, so the id is encoded with the Shipment adapter; a
   * null searchString would throw at the !!.
   */
  override fun selectSearchStringForShipmentId(shipmentId: ShipmentId): Query<String> =
      query("ShipmentItem.sq:selectSearchStringForShipmentId", """
      |SELECT searchString
      |FROM Shipment
      |WHERE shipmentId = ?
      """.trimMargin(), 1, binders = {
    bindString(1, database.shipmentAdapter.shipmentIdAdapter.encode(shipmentId))
  }) { cursor ->
    cursor.getString(0)!!
  }

  /**
   * Clears every item row, whatever its shipment.
   */
  override fun deleteAll() {
    write("ShipmentItem.sq:deleteAll", "DELETE FROM ShipmentItem", 0, "ShipmentItem")
  }
}
