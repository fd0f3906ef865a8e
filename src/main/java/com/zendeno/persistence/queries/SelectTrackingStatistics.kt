/*
 * Holds one row of tracking statistics that combines shipment, item, weight and event columns.
 * Only the shipment id, item id and direction must be present, and every other field may be null.
 */
package com.zendeno.persistence.queries

import com.zendeno.TrackingDirection
import com.zendeno.data.DeliveryType
import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import org.threeten.bp.Instant

data class SelectTrackingStatistics(
  val shipmentId: ShipmentId,
  val consignorName: String?,
  val deliveryType: DeliveryType?,
  val itemStatus: String?,
  val itemId: ItemId,
  val weightUnit: String?,
  val weightValue: Double?,
  val eventStatus: String?,
  val eventTime: Instant?,
  val direction: TrackingDirection,
) {
  /**
   * trimMargin strips each line up to and including its leading '|', so the result is a bracketed
   * block with one "name: value" line per field. Null fields print as the text null.
   */
  override fun toString(): String = """
  |SelectTrackingStatistics [
  |  shipmentId: $shipmentId
  |  consignorName: $consignorName
  |  deliveryType: $deliveryType
  |  itemStatus: $itemStatus
  |  itemId: $itemId
  |  weightUnit: $weightUnit
  |  weightValue: $weightValue
  |  eventStatus: $eventStatus
  |  eventTime: $eventTime
  |  direction: $direction
  |]
  """.trimMargin()
}
