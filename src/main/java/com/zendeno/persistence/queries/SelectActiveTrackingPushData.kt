/*
 * Carries a shipment's search string, tracking direction and nullable custom name as one immutable
 * value.
 */
package com.zendeno.persistence.queries

import com.zendeno.TrackingDirection
import com.zendeno.data.ShipmentId

data class SelectActiveTrackingPushData(
    val searchString: String,
    val shipmentId: ShipmentId,
    val direction: TrackingDirection,
    val customName: String?
) {
    /**
     * trimMargin strips each indent through the bar, so output starts at the class name.
     */
    override fun toString(): String = """
  |SelectActiveTrackingPushData [
  |  searchString: $searchString
  |  shipmentId: $shipmentId
  |  direction: $direction
  |  customName: $customName
  |]
  """.trimMargin()
}
