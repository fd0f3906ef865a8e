/*
 * Looks up the shipment and name data for a set of item ids. Both public selectTrackingNameData
 * overloads go through the private selectTrackingNameDataQuery. That method joins ShipmentItem
 * with Shipment and ShipmentData and decodes each row through the database adapters. The mapper
 * overload also turns null names into empty strings before calling the caller's mapper.
 */
package com.zendeno.persistence.persistence

import com.zendeno.TrackingDirection
import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import com.zendeno.persistence.queries.SelectTrackingNameData
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.db.SqlDriver

internal class SupportMessagingInAppConversationQueries(
  database: TrackingDatabaseImpl,
  driver: SqlDriver
) : TrackingQueriesBase(database, driver),
    com.zendeno.persistence.queries.SupportMessagingInAppConversationQueries {
  /**
   * The three tables joined by the SELECT below.
   */
  override val readTables: Set<String> = setOf("ShipmentItem", "Shipment", "ShipmentData")

  /**
   * The columns are handed over in the order of SelectTrackingNameData.
   */
  override fun <T : Any> selectTrackingNameData(itemId: Collection<ItemId>, mapper: (itemId: ItemId,
      shipmentId: ShipmentId, itemNameOriginal: String, itemNameTranslated: String,
      itemNameLatest: String, consignorName: String, consigneeName: String,
      direction: TrackingDirection) -> T): Query<T> = selectTrackingNameDataQuery(itemId) { id,
      shipmentId, consigneeName, consignorName, customName, customRecipientName, customSenderName,
      direction ->
    mapper(id, shipmentId, consigneeName.orEmpty(), consignorName.orEmpty(), customName.orEmpty(),
        customRecipientName.orEmpty(), customSenderName.orEmpty(), direction)
  }

  /**
   * Builds the generated row type straight from the nullable columns, so unlike the mapper
   * overload above, missing names stay null here.
   */
  override fun selectTrackingNameData(itemId: Collection<ItemId>): Query<SelectTrackingNameData> =
      selectTrackingNameDataQuery(itemId, ::SelectTrackingNameData)

  /**
   * An item whose shipment has no Shipment or ShipmentData row is left out by the INNER JOINs. The
   * itemId, shipmentId and direction columns must be non-null, or the !! throws.
   */
  private fun <T : Any> selectTrackingNameDataQuery(itemId: Collection<ItemId>, mapper: (
    itemId: ItemId,
    shipmentId: ShipmentId,
    consigneeName: String?,
    consignorName: String?,
    customName: String?,
    customRecipientName: String?,
    customSenderName: String?,
    direction: TrackingDirection
  ) -> T): Query<T> {
    // One placeholder per item id, spliced into the IN clause; the SQL text depends on the count,
    // and the call passes cached = false.
    val itemIndexes = createArguments(count = itemId.size)
    // Ids bind at index + 1 because statement parameters count from 1; for ids [a, b] that means
    // positions 1 and 2.
    return query("SupportMessagingInAppConversation.sq:selectTrackingNameData", """
        |SELECT item.itemId,
        |       item.shipmentId,
        |       shipment.consigneeName,
        |       shipment.consignorName,
        |       shipmentData.customName,
        |       shipmentData.customRecipientName,
        |       shipmentData.customSenderName,
        |       shipmentData.direction
        |FROM ShipmentItem AS item
        |INNER JOIN Shipment AS shipment ON shipment.shipmentId = item.shipmentId
        |INNER JOIN ShipmentData AS shipmentData ON shipmentData.shipmentId = item.shipmentId
        |WHERE item.itemId IN $itemIndexes
        """.trimMargin(), itemId.size, cached = false, binders = {
      itemId.forEachIndexed { index, id ->
        bindString(index + 1, database.shipmentItemAdapter.itemIdAdapter.encode(id))
      }
    }) { cursor ->
      mapper(
        database.shipmentItemAdapter.itemIdAdapter.decode(cursor.getString(0)!!),
        database.shipmentItemAdapter.shipmentIdAdapter.decode(cursor.getString(1)!!),
        cursor.getString(2),
        cursor.getString(3),
        cursor.getString(4),
        cursor.getString(5),
        cursor.getString(6),
        database.shipmentDataAdapter.directionAdapter.decode(cursor.getLong(7)!!)
      )
    }
  }
}
