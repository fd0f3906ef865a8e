/*
 * An immutable row that gives a shipment's added time as a threeten Instant under the alias
 * Timestamp, its Direction, and a nullable lastEventTime kept as a raw Long.
 */
package app.delivery2

import app.di.Direction
import com.zendeno.data.ShipmentId
import org.threeten.bp.Instant as Timestamp

data class SelectActiveShipmentDataForRefresh(
    val shipmentId: ShipmentId,
    val dateAdded: Timestamp,
    val direction: Direction,
    val lastEventTime: Long?
) {
    override fun toString(): String = """
  |SelectActiveShipmentDataForRefresh [
  |  shipmentId: $shipmentId
  |  dateAdded: $dateAdded
  |  direction: $direction
  |  lastEventTime: $lastEventTime
  |]
  """.trimMargin()
}
