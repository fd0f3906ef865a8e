/*
 * Immutable record of a shipment's id and added instant, plus an archive instant that may be null.
 */
package com.zendeno.persistence

import com.zendeno.data.ShipmentId
import org.threeten.bp.Instant

data class SelectArchivedShipmentData(
    val shipmentId: ShipmentId,
    val dateAdded: Instant,
    val dateArchived: Instant?
) {
    override fun toString(): String = """
  |SelectArchivedShipmentData [
  |  shipmentId: $shipmentId
  |  dateAdded: $dateAdded
  |  dateArchived: $dateArchived
  |]
  """.trimMargin()
}
