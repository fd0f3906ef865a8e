/*
 * Reads statistics rows that join every shipment with its items, its direction and its item
 * events, with no filter. The rows are exposed either as SelectTrackingStatistics or through a
 * caller's mapper. A private query holds the SQL and decodes each column to a typed or nullable
 * value. The typed method passes those values on unchanged, while the public mapper method narrows
 * five of them with !!.
 */
package com.zendeno.persistence.persistence

import com.zendeno.TrackingDirection
import com.zendeno.data.DeliveryType
import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import com.zendeno.persistence.queries.SelectTrackingStatistics
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.db.SqlDriver
import org.threeten.bp.Instant

internal class ProfileStatisticsQueries(
  database: TrackingDatabaseImpl,
  driver: SqlDriver
) : TrackingQueriesBase(database, driver), com.zendeno.persistence.queries.ProfileStatisticsQueries {
  /**
   * The four tables the SELECT reads. Shipment is the base; ShipmentItem and ShipmentData are
   * INNER-joined and ItemEvent is LEFT-joined.
   */
  override val readTables: Set<String> = setOf("Shipment", "ShipmentItem", "ShipmentData",
      "ItemEvent")

  /**
   * Passes each row's nullable values straight to SelectTrackingStatistics. ItemEvent is joined on
   * shipmentId, not itemId, so every item is paired with every event of its shipment. For example,
   * 2 items and 3 events give 6 rows, and 2 items with no events give 2 rows with null event
   * status and time. The mapper method below reads consignorName, item status, weight unit, event
   * status and event time with !!, so it needs all five set in every row it maps.
   */
  override fun selectTrackingStatistics(): Query<SelectTrackingStatistics> =
      selectTrackingStatisticsQuery(::SelectTrackingStatistics)

  /**
   * The columns are handed over in the order of SelectTrackingStatistics.
   */
  override fun <T : Any> selectTrackingStatistics(mapper: (
    shipment_id: ShipmentId,
    agreement_number: String,
    delivery_type: DeliveryType?,
    shipment_type: String,
    item_id: ItemId,
    status: String,
    weight_in_kg: Double?,
    service_code: String,
    created_at: Instant,
    direction: TrackingDirection
  ) -> T): Query<T> = selectTrackingStatisticsQuery { shipmentId, consignorName, deliveryType,
      itemStatus, itemId, weightUnit, weightValue, eventStatus, eventTime, direction ->
    mapper(shipmentId, consignorName!!, deliveryType, itemStatus!!, itemId, weightUnit!!,
        weightValue, eventStatus!!, eventTime!!, direction)
  }

  /**
   * One row per event of every shipment; a shipment without events has one row with no event.
   */
  private fun <T : Any> selectTrackingStatisticsQuery(mapper: (
    shipmentId: ShipmentId,
    consignorName: String?,
    deliveryType: DeliveryType?,
    itemStatus: String?,
    itemId: ItemId,
    weightUnit: String?,
    weightValue: Double?,
    eventStatus: String?,
    eventTime: Instant?,
    direction: TrackingDirection
  ) -> T): Query<T> = query("ProfileStatistics.sq:selectTrackingStatistics", """
      |SELECT shipment.shipmentId,
      |       shipment.consignorName,
      |       shipment.deliveryType,
      |       shipmentItem.status AS itemStatus,
      |       shipmentItem.itemId,
      |       shipmentItem.weightUnit,
      |       shipmentItem.weightValue,
      |       itemEvent.status AS eventStatus,
      |       itemEvent.eventTime,
      |       shipmentData.direction
      |FROM Shipment AS shipment
      |INNER JOIN ShipmentItem AS shipmentItem ON shipment.shipmentId = shipmentItem.shipmentId
      |INNER JOIN ShipmentData AS shipmentData ON shipment.shipmentId = shipmentData.shipmentId
      |LEFT JOIN ItemEvent AS itemEvent ON shipment.shipmentId = itemEvent.shipmentId
      """.trimMargin()) { cursor ->
    mapper(
      database.shipmentAdapter.shipmentIdAdapter.decode(cursor.getString(0)!!),
      cursor.getString(1),
      cursor.getString(2)?.let { database.shipmentAdapter.deliveryTypeAdapter.decode(it) },
      cursor.getString(3),
      database.shipmentItemAdapter.itemIdAdapter.decode(cursor.getString(4)!!),
      cursor.getString(5),
      cursor.getDouble(6),
      cursor.getString(7),
      cursor.getLong(8)?.let { database.itemEventAdapter.eventTimeAdapter.decode(it) },
      database.shipmentDataAdapter.directionAdapter.decode(cursor.getLong(9)!!)
    )
  }
}
