/*
 * Pairs a shipment id with a direction and a search string.
 */
package app.tracking.sync

import app.di.Direction
import com.zendeno.data.ShipmentId

data class ShipmentAndDirection(
    val direction: Direction,
    val searchString: String,
    val shipmentId: ShipmentId
)
