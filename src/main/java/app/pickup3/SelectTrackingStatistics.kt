/*
 * Immutable value combining one item's shipment and item ids, direction, consignor name, delivery
 * type, item status, weight, and an event status and time, with all but the ids and direction
 * nullable.
 */
package app.pickup3

import app.time.Timestamp
import app.delivery3.DeliveryType
import app.di.Direction
import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId

public data class SelectTrackingStatistics(
  public val shipmentId: ShipmentId,
  public val consignorName: String?,
  public val deliveryType: DeliveryType?,
  public val itemStatus: String?,
  public val itemId: ItemId,
  public val weightUnit: String?,
  public val weightValue: Double?,
  public val eventStatus: String?,
  public val eventTime: Timestamp?,
  public val direction: Direction,
) {
  /**
   * Each field is printed through its own string form, and null values appear as the word null.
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
