/*
 * Row type for a query that returns a shipment's id, search string and tracking direction, with a
 * toString that prints one field per line.
 */
package com.zendeno.persistence

import com.zendeno.TrackingDirection
import com.zendeno.data.ShipmentId

public data class SelectActiveShipmentData(
      public val shipmentId: ShipmentId,
      public val searchString: String,
      public val direction: TrackingDirection
) {
  public override fun toString(): String = """
  |SelectActiveShipmentData [
  |  shipmentId: $shipmentId
  |  searchString: $searchString
  |  direction: $direction
  |]
  """.trimMargin()
}
