/*
 * Pairs a subscription key with a shipment and its tracking direction as one stored row. Its
 * Adapter stores ShipmentId as String and TrackingDirection as Long, and toString prints an
 * indented block.
 */
package com.zendeno.persistence

import com.zendeno.TrackingDirection
import com.zendeno.data.ShipmentId
import com.squareup.sqldelight.ColumnAdapter

public data class ShipmentOwnershipGetparcels(
  public val subscriptionKey: String,
  public val shipmentId: ShipmentId,
  public val direction: TrackingDirection
) {
  public override fun toString(): String = """
  |ShipmentOwnershipGetparcels [
  |  subscriptionKey: $subscriptionKey
  |  shipmentId: $shipmentId
  |  direction: $direction
  |]
  """.trimMargin()

  public class Adapter(
    public val shipmentIdAdapter: ColumnAdapter<ShipmentId, String>,
    public val directionAdapter: ColumnAdapter<TrackingDirection, Long>
  )
}
