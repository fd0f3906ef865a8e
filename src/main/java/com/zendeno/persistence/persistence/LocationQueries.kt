/*
 * Reads, for one item, the locations of its events together with the flex delivery choice stored
 * under its shipment's search string. A private query performs the join and hands eleven nullable
 * values to a mapper. The generic public overload forwards ten of them to the caller's mapper and
 * puts the item id it was called with, encoded as text, in the first position instead of the item
 * status. The overload without a mapper calls the private query directly with the generated row
 * constructor. Flex columns stored as longs are decoded through flexDataAdapter only when they are
 * not NULL.
 */
package com.zendeno.persistence.persistence

import com.zendeno.data.ItemId
import com.zendeno.persistence.PersistedDistributionPointDeliveryType
import com.zendeno.persistence.PersistedDistributionPointType
import com.zendeno.persistence.PersistedFlexSelectionMode
import com.zendeno.persistence.queries.SelectItemDeliveryServicePointData
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.db.SqlDriver

internal class LocationQueries(
  database: TrackingDatabaseImpl,
  driver: SqlDriver
) : TrackingQueriesBase(database, driver), com.zendeno.persistence.queries.LocationQueries {
  /**
   * Lists exactly the tables that the joined select reads from.
   */
  override val readTables: Set<String> = setOf("ShipmentItem", "ShipmentData", "ShipmentItemData",
      "Shipment", "ItemEvent", "FlexData")

  /**
   * Calls the private query directly, so values reach the row constructor in the private query's
   * order, with itemStatus first.
   */
  override fun selectItemDeliveryServicePointData(itemId: ItemId):
      Query<SelectItemDeliveryServicePointData> =
      selectItemDeliveryServicePointDataQuery(itemId, ::SelectItemDeliveryServicePointData)

  /**
   * The columns are handed over in the order of SelectItemDeliveryServicePointData.
   */
  override fun <T : Any> selectItemDeliveryServicePointData(itemId: ItemId, mapper: (
    item_id: String,
    routing_code: String?,
    service_point_number: String?,
    opening_hours: String?,
    amenities: String?,
    flex_name: String?,
    flex_selection_mode: PersistedFlexSelectionMode?,
    name: String?,
    address: String?,
    type: PersistedDistributionPointType?,
    delivery_type: PersistedDistributionPointDeliveryType?
  ) -> T): Query<T> = selectItemDeliveryServicePointDataQuery(itemId) { itemStatus, eventCode,
      eventStatus, eventLocationId, eventCountryCode, eventLocationType, flexSelectionMode,
      flexDistributionPointId, flexDistributionPointCountryCode, flexDistributionPointType,
      flexDistributionPointDeliveryType ->
    mapper(database.shipmentItemAdapter.itemIdAdapter.encode(itemId), eventCode, eventStatus, eventLocationId, eventCountryCode,
        eventLocationType, flexSelectionMode, flexDistributionPointId,
        flexDistributionPointCountryCode, flexDistributionPointType,
        flexDistributionPointDeliveryType)
  }

  /**
   * One row per event of the item, each with the item's flex choice.
   */
  private fun <T : Any> selectItemDeliveryServicePointDataQuery(itemId: ItemId, mapper: (
    itemStatus: String?,
    eventCode: String?,
    eventStatus: String?,
    eventLocationId: String?,
    eventCountryCode: String?,
    eventLocationType: String?,
    flexSelectionMode: PersistedFlexSelectionMode?,
    flexDistributionPointId: String?,
    flexDistributionPointCountryCode: String?,
    flexDistributionPointType: PersistedDistributionPointType?,
    flexDistributionPointDeliveryType: PersistedDistributionPointDeliveryType?
  ) -> T): Query<T> = query("Location.sq:selectItemDeliveryServicePointData", """
      |SELECT item.status AS itemStatus,
      |       event.eventCode,
      |       event.status AS eventStatus,
      |       event.locationId AS eventLocationId,
      |       event.locationCountryCode AS eventCountryCode,
      |       event.locationType AS eventLocationType,
      |       flexData.selectionMode AS flexSelectionMode,
      |       flexData.distributionPointId AS flexDistributionPointId,
      |       flexData.distributionPointCountryCode AS flexDistributionPointCountryCode,
      |       flexData.distributionPointType AS flexDistributionPointType,
      |       flexData.distributionPointDeliveryType AS flexDistributionPointDeliveryType
      |FROM ShipmentItem AS item
      |INNER JOIN ShipmentData AS shipmentData ON item.shipmentId = shipmentData.shipmentId
      |INNER JOIN ShipmentItemData AS shipmentItemData ON item.itemId = shipmentItemData.itemId
      |LEFT JOIN Shipment AS shipment ON shipment.shipmentId = item.shipmentId
      |LEFT JOIN ItemEvent AS event ON event.itemId = item.itemId
      |LEFT JOIN FlexData AS flexData ON shipment.searchString = flexData.searchString
      |WHERE item.itemId = ?
      """.trimMargin(), 1, binders = {
    bindString(1, database.shipmentItemAdapter.itemIdAdapter.encode(itemId))
  }) { cursor ->
    val flex = database.flexDataAdapter
    // The two INNER JOINs return no rows at all unless the item has both a ShipmentData row and a
    // ShipmentItemData row. Given both, the LEFT JOINs still produce one row when the item has no
    // events, with event and flex columns NULL. An item with 3 events yields 3 rows carrying the
    // same flex values, and 2 FlexData rows for the search string would double that to 6.
    mapper(
      cursor.getString(0),
      cursor.getString(1),
      cursor.getString(2),
      cursor.getString(3),
      cursor.getString(4),
      cursor.getString(5),
      cursor.getLong(6)?.let { flex.selectionModeAdapter.decode(it) },
      cursor.getString(7),
      cursor.getString(8),
      cursor.getLong(9)?.let { flex.distributionPointTypeAdapter.decode(it) },
      cursor.getLong(10)?.let { flex.distributionPointDeliveryTypeAdapter.decode(it) }
    )
  }
}
