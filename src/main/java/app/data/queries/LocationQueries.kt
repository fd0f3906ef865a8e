/*
 * Loads, for one shipment item, the item status together with its event location and its flex
 * distribution-point data as a single live SQLDelight query. selectDeliveryPoint passes
 * selectItemDelivery a mapper that packs the eleven columns into
 * SelectItemDeliveryServicePointData. selectItemDelivery reads the cursor by position and decodes
 * the three integer-coded columns through the database's flexData adapters before calling any
 * mapper. ItemDeliveryQuery binds the item id on every execute and registers in itemListeners, so
 * a notification that includes that list makes it re-query.
 */
package app.data.queries

import app.delivery2.DeliveryMethod
import app.delivery2.OptionalRequirement
import app.delivery2.ServicePointType
import app.pickup3.ItemDeliveryQueries
import app.pickup3.SelectItemDeliveryServicePointData
import com.zendeno.data.ItemId
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

class LocationQueries(
  private val database: AppDatabase,
  private val driver: SqlDriver
) : TransacterImpl(driver = driver), ItemDeliveryQueries {
  /**
   * Every ItemDeliveryQuery registers here; the copy-on-write list lets listeners be added or
   * removed while a notification is iterating it.
   */
  internal val itemListeners: MutableList<Query<*>> = copyOnWriteList()

  /**
   * All fields are nullable because the LEFT JOINs leave the event columns null when the item has
   * no event row, and the flex columns null when there is no matching Shipment or FlexData row.
   */
  override fun selectDeliveryPoint(
    itemId: ItemId
  ): Query<SelectItemDeliveryServicePointData> = selectItemDelivery(
    itemId = itemId
  ) { itemStatus,
      eventCode,
      eventStatus,
      eventLocationId,
      eventCountryCode,
      eventLocationType,
      flexSelectionMode,
      flexDistributionPointId,
      flexDistributionPointCountryCode,
      flexDistributionPointType,
      flexDistributionPointDeliveryType ->
    SelectItemDeliveryServicePointData(
      itemStatus = itemStatus,
      eventCode = eventCode,
      eventStatus = eventStatus,
      eventLocationId = eventLocationId,
      eventCountryCode = eventCountryCode,
      eventLocationType = eventLocationType,
      flexSelectionMode = flexSelectionMode,
      flexDistributionPointId = flexDistributionPointId,
      flexDistributionPointCountryCode = flexDistributionPointCountryCode,
      flexDistributionPointType = flexDistributionPointType,
      flexDistributionPointDeliveryType = flexDistributionPointDeliveryType
    )
  }

  /**
   * Positions 0 to 10 must match the SELECT order exactly. Columns 6, 9 and 10 are decoded only
   * when non-null, so a NULL stays null instead of reaching an adapter.
   */
  fun <T : Any> selectItemDelivery(
    itemId: ItemId,
    mapper: (
      itemStatus: String?,
      eventCode: String?,
      eventStatus: String?,
      eventLocationId: String?,
      eventCountryCode: String?,
      eventLocationType: String?,
      flexSelectionMode: OptionalRequirement?,
      flexDistributionPointId: String?,
      flexDistributionPointCountryCode: String?,
      flexDistributionPointType: ServicePointType?,
      flexDistributionPointDeliveryType: DeliveryMethod?
    ) -> T
  ): Query<T> = ItemDeliveryQuery(
    itemId = itemId
  ) { cursor ->
    mapper(
      cursor.getString(0),
      cursor.getString(1),
      cursor.getString(2),
      cursor.getString(3),
      cursor.getString(4),
      cursor.getString(5),
      cursor.getLong(6)?.let { database.flexDataAdapter.selectionModeAdapter.decode(it) },
      cursor.getString(7),
      cursor.getString(8),
      cursor.getLong(9)?.let { database.flexDataAdapter.distributionPointTypeAdapter.decode(it) },
      cursor.getLong(10)?.let { database.flexDataAdapter.distributionPointDeliveryTypeAdapter.decode(it) }
    )
  }

  /**
   * itemId is kept rather than bound once, because each re-execution after a notification binds it
   * again.
   */
  private inner class ItemDeliveryQuery<out T : Any>(
    val itemId: ItemId,
    mapper: (SqlCursor) -> T
  ) : Query<T>(itemListeners, mapper) {
    /**
     * The INNER JOINs drop the item entirely if it lacks a ShipmentData or ShipmentItemData row.
     * The LEFT JOIN on ItemEvent gives one row per event, so an item with 3 events yields 3 rows
     * that repeat the item and flex columns, and an item with none yields 1 row with null event
     * columns. FlexData is reached only through shipment.searchString, so a missing Shipment row
     * also nulls the flex columns.
     */
    override fun execute(): SqlCursor = driver.executeQuery(
      identifier = -931087332, sql = """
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
        """.trimMargin(), parameters = 1
    ) {
      // The id is encoded with the same itemIdAdapter that decodes stored ids, so the bound string
      // compares equal to the stored column.
      bindString(1, database.shipmentItemAdapter.itemIdAdapter.encode(itemId))
    }

    override fun toString(): String = "Location.sq:selectItemDeliveryServicePointData"
  }
}
