/*
 * Collects data for experience feedback about one shipment: service code, consignee and consignor
 * details, the flex distribution point, each item's service point, and which items have already
 * submitted feedback. It only reads. The shipment query joins Shipment, ShipmentItem, FlexData and
 * ItemEvent, and the feedback query reads ShipmentItemData.
 */
package com.zendeno.persistence.persistence

import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import com.zendeno.persistence.queries.SelectExperienceFeedbackDataForShipmentId
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.db.SqlDriver

internal class ExperienceFeedbackQueries(
  database: TrackingDatabaseImpl,
  driver: SqlDriver
) : TrackingQueriesBase(database, driver),
    com.zendeno.persistence.queries.ExperienceFeedbackQueries {
  /**
   * Covers every table these queries read, including ItemEvent, which the subquery uses to pick
   * the service-point event.
   */
  override val readTables: Set<String> = setOf("Shipment", "ShipmentItem", "FlexData", "ItemEvent",
      "ShipmentItemData")

  /**
   * The regular service point is the location of the newest event of the item that names one.
   */
  override fun <T : Any> selectExperienceFeedbackDataForShipmentId(shipmentId: ShipmentId, mapper: (
    serviceCode: String?,
    flexServicePointId: String?,
    flexServicePointCountryCode: String?,
    flexServicePointName: String?,
    servicePointId: String?,
    servicePointName: String?,
    servicePointCountryCode: String?,
    consigneePostalCode: String?,
    consigneeCountryCode: String?,
    consignorName: String?,
    itemIdInShipment: ItemId
  ) -> T): Query<T> = query("ExperienceFeedback.sq:selectExperienceFeedbackDataForShipmentId", """
      |SELECT shipment.serviceCode,
      |       flexData.distributionPointId AS flexServicePointId,
      |       flexData.distributionPointCountryCode AS flexServicePointCountryCode,
      |       flexData.distributionPointName AS flexServicePointName,
      |       event.locationId AS servicePointId,
      |       event.locationName AS servicePointName,
      |       event.locationCountryCode AS servicePointCountryCode,
      |       shipment.consigneePostalCode,
      |       shipment.consigneeCountryCode,
      |       shipment.consignorName,
      |       item.itemId AS itemIdInShipment
      |FROM Shipment AS shipment
      |INNER JOIN ShipmentItem AS item ON item.shipmentId = shipment.shipmentId
      |LEFT JOIN FlexData AS flexData ON flexData.searchString = shipment.searchString
      |LEFT JOIN ItemEvent AS event ON event._id = (
      |    SELECT locationEvent._id
      |    FROM ItemEvent AS locationEvent
      |    WHERE locationEvent.itemId = item.itemId AND locationEvent.locationId IS NOT NULL
      |    ORDER BY locationEvent.eventTime DESC
      |    LIMIT 1
      |)
      |WHERE shipment.shipmentId = ?
      """.trimMargin(), 1, binders = {
    bindString(1, database.shipmentAdapter.shipmentIdAdapter.encode(shipmentId))
  }) { cursor ->
    mapper(
      cursor.getString(0),
      cursor.getString(1),
      cursor.getString(2),
      cursor.getString(3),
      cursor.getString(4),
      cursor.getString(5),
      cursor.getString(6),
      cursor.getString(7),
      cursor.getString(8),
      cursor.getString(9),
      database.shipmentItemAdapter.itemIdAdapter.decode(cursor.getString(10)!!)
    )
  }

  /**
   * Yields one row per item of the shipment because ShipmentItem is INNER JOINed, so a shipment
   * without items gives no rows. Flex columns are null when no FlexData shares the shipment's
   * searchString, and service-point columns are null when the item has no event with a locationId.
   * Example: events at 10:00 with location A and at 12:00 without a location give A; ties on
   * eventTime leave the choice to the database.
   */
  override fun selectExperienceFeedbackDataForShipmentId(shipmentId: ShipmentId):
      Query<SelectExperienceFeedbackDataForShipmentId> =
      selectExperienceFeedbackDataForShipmentId(shipmentId, ::SelectExperienceFeedbackDataForShipmentId)

  /**
   * Treats only hasSubmittedFeedback = 1 as submitted; items without a ShipmentItemData row are
   * not listed.
   */
  override fun selectItemIdsThatHasSubmittedFeedback(): Query<ItemId> =
      query("ExperienceFeedback.sq:selectItemIdsThatHasSubmittedFeedback", """
      |SELECT itemId
      |FROM ShipmentItemData
      |WHERE hasSubmittedFeedback = 1
      """.trimMargin()) { cursor ->
    database.shipmentItemDataAdapter.itemIdAdapter.decode(cursor.getString(0)!!)
  }
}
