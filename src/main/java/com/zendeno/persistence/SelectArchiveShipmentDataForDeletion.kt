/*
 * Immutable record of a shipment's id, added instant, direction and nullable last event time.
 */
package com.zendeno.persistence

import com.zendeno.TrackingDirection
import com.zendeno.data.ShipmentId
import org.threeten.bp.Instant

data class SelectArchiveShipmentDataForDeletion(
    val shipmentId: ShipmentId,
    val dateAdded: Instant,
    val direction: TrackingDirection,
    val lastEventTime: Long?
) {
    /**
     * trimMargin strips leading whitespace through each pipe, and a null lastEventTime prints as
     * the text null.
     */
    override fun toString(): String = """
  |SelectArchiveShipmentDataForDeletion [
  |  shipmentId: $shipmentId
  |  dateAdded: $dateAdded
  |  direction: $direction
  |  lastEventTime: $lastEventTime
  |]
  """.trimMargin()
}
