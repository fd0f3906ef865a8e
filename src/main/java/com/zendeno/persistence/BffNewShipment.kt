/*
 * Row type that holds only the ID of a new shipment; its Adapter carries the ColumnAdapter that
 * stores ShipmentId as a String column.
 */
package com.zendeno.persistence

import com.zendeno.data.ShipmentId
import com.squareup.sqldelight.ColumnAdapter

data class BffNewShipment(
    /**
     * Shipment Id of the new shipment
     */
    val shipmentId: ShipmentId
) {
    override fun toString(): String = """
  |BffNewShipment [
  |  shipmentId: $shipmentId
  |]
  """.trimMargin()

    class Adapter(
      val shipmentIdAdapter: ColumnAdapter<ShipmentId, String>
    )
}
