/*
 * An immutable row that pairs a shipment id with its non-null search text and Direction, and its
 * toString lists one field per line.
 */
package app.delivery2

import app.di.Direction
import com.zendeno.data.ShipmentId

data class SelectActiveShipmentData(
    val shipmentId: ShipmentId,
    val searchString: String,
    val direction: Direction
) {
    override fun toString(): String = """
  |SelectActiveShipmentData [
  |  shipmentId: $shipmentId
  |  searchString: $searchString
  |  direction: $direction
  |]
  """.trimMargin()
}
