/*
 * Row type for a refresh query, carrying the shipment id, the instant it was added, its tracking
 * direction and a last event time stored as a nullable Long.
 */
package com.zendeno.persistence

import com.zendeno.TrackingDirection
import com.zendeno.data.ShipmentId

public data class SelectActiveShipmentDataForRefresh(
      public val shipmentId: ShipmentId,
      public val dateAdded: org.threeten.bp.Instant,
      public val direction: TrackingDirection,
      public val lastEventTime: kotlin.Long?
) {
  public override fun toString(): String = """
  |SelectActiveShipmentDataForRefresh [
  |  shipmentId: $shipmentId
  |  dateAdded: $dateAdded
  |  direction: $direction
  |  lastEventTime: $lastEventTime
  |]
  """.trimMargin()
}
