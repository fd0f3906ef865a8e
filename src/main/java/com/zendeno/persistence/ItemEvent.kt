/*
 * Holds one tracking event for an item within a shipment; the id, item, shipment, time and event
 * code are required, while status, description and location fields may be null.
 */
package com.zendeno.persistence

import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import com.squareup.sqldelight.ColumnAdapter
import org.threeten.bp.Instant

/**
 * _id is a plain Long with no adapter, unlike the item, shipment and time columns.
 */
data class ItemEvent(
  val _id: Long,
  val itemId: ItemId,
  val shipmentId: ShipmentId,
  val eventTime: Instant,
  val eventCode: String,
  val status: String?,
  val eventDescription: String?,
  val locationName: String?,
  val locationId: String?,
  val locationCity: String?,
  val locationCountryCode: String?,
  val locationType: String?
) {
  override fun toString(): String = """
  |ItemEvent [
  |  _id: $_id
  |  itemId: $itemId
  |  shipmentId: $shipmentId
  |  eventTime: $eventTime
  |  eventCode: $eventCode
  |  status: $status
  |  eventDescription: $eventDescription
  |  locationName: $locationName
  |  locationId: $locationId
  |  locationCity: $locationCity
  |  locationCountryCode: $locationCountryCode
  |  locationType: $locationType
  |]
  """.trimMargin()

  /**
   * eventTime is stored as a Long through its adapter, and InstantAdapter has this
   * ColumnAdapter<Instant, Long> shape.
   */
  class Adapter(
    val itemIdAdapter: ColumnAdapter<ItemId, String>,
    val shipmentIdAdapter: ColumnAdapter<ShipmentId, String>,
    val eventTimeAdapter: ColumnAdapter<Instant, Long>
  )
}
