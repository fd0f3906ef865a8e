/*
 * Reads support-messaging data about shipment items: every item ID, and the display names plus
 * direction for a chosen set of items. selectAllItemIds uses a fixed statement built through the
 * Query factory. selectTrackingNameData builds a TrackingNameDataQuery whose SQL is assembled on
 * each execute. Cursor rows are decoded through the shipment item and shipment data adapters
 * before they reach the caller's mapper.
 */
package app.data.queries

import app.di.Direction
import app.pickup3.SelectTrackingNameData
import app.pickup3.SupportMessagingQueries
import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

internal class SupportMessagingQueriesImpl(
  private val database: AppDatabase,
  private val driver: SqlDriver
) : TransacterImpl(driver), SupportMessagingQueries {
  /**
   * TrackingNameDataQuery registers on trackingNameKeys, and selectAllItemIds registers on
   * allItemIdsKeys.
   */
  internal val trackingNameKeys: MutableList<Query<*>> = copyOnWriteList()

  internal val allItemIdsKeys: MutableList<Query<*>> = copyOnWriteList()

  override fun selectTrackingNameData(itemId: Collection<ItemId>): Query<SelectTrackingNameData> = selectTrackingNameData(itemId) { itemId_, shipmentId, consigneeName, consignorName, customName, customRecipientName, customSenderName, direction ->
    SelectTrackingNameData(
      itemId = itemId_,
      shipmentId = shipmentId,
      consigneeName = consigneeName,
      consignorName = consignorName,
      customName = customName,
      customRecipientName = customRecipientName,
      customSenderName = customSenderName,
      direction = direction
    )
  }

  /**
   * The SQL is fixed, so it gets a cache identifier, and the query registers on allItemIdsKeys.
   */
  override fun selectAllItemIds(): Query<ItemId> = Query(-702039533, allItemIdsKeys, driver, "SupportMessagingInAppConversation.sq", "getAllItemIds", """
      |SELECT
      |item.itemId
      |FROM ShipmentItem AS item
      """.trimMargin()) { cursor ->
    database.shipmentItemAdapter.itemIdAdapter.decode(cursor.getString(0)!!)
  }

  /**
   * Columns are read by position in SELECT order. itemId, shipmentId and direction use !!, so a
   * null in any of them throws, while the five name columns may be null.
   */
  fun <T : Any> selectTrackingNameData(itemId: Collection<ItemId>, mapper: (
    itemId: ItemId,
    shipmentId: ShipmentId,
    consigneeName: String?,
    consignorName: String?,
    customName: String?,
    customRecipientName: String?,
    customSenderName: String?,
    direction: Direction
  ) -> T): Query<T> = TrackingNameDataQuery(itemId) { cursor ->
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

  private inner class TrackingNameDataQuery<out T : Any>(
    val itemId: Collection<ItemId>,
    mapper: (SqlCursor) -> T
  ) : Query<T>(trackingNameKeys, mapper) {
    override fun execute(): SqlCursor {
      val itemIndexes = createArguments(count = itemId.size)
      // The identifier is null because the length of the placeholder list follows the collection
      // size. The INNER JOINs mean an item appears only when both a Shipment row and a
      // ShipmentData row share its shipmentId.
      return driver.executeQuery(null, """
      |SELECT
      |        item.itemId,
      |        item.shipmentId,
      |        shipment.consigneeName,
      |        shipment.consignorName,
      |        shipmentData.customName,
      |        shipmentData.customRecipientName,
      |        shipmentData.customSenderName,
      |        shipmentData.direction
      |FROM ShipmentItem AS item
      |INNER JOIN Shipment AS shipment ON shipment.shipmentId = item.shipmentId
      |INNER JOIN ShipmentData AS shipmentData ON shipmentData.shipmentId = item.shipmentId
      |WHERE item.itemId IN $itemIndexes
      """.trimMargin(), itemId.size) {
      		   // Parameters are 1-based, so the ID at list index 0 binds to parameter 1.
      		   itemId.forEachIndexed { index, itemId ->
      		     bindString(index + 1, database.shipmentItemAdapter.itemIdAdapter.encode(itemId))
      		   }
      		 }
    }

    override fun toString(): String = "SupportMessagingInAppConversation.sq:selectTrackingNameData"
  }
}
