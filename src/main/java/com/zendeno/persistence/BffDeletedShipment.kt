/*
 * Row type that holds only the ID of a deleted shipment; its Adapter carries the ColumnAdapter
 * that stores ShipmentId as a String column.
 */
package com.zendeno.persistence

import com.zendeno.data.ShipmentId
import com.squareup.sqldelight.ColumnAdapter

data class BffDeletedShipment(
    /**
     * Shipment id of the deleted shipment.
     */
    val shipmentId: ShipmentId
) {
    override fun toString(): String = """
  |BffDeletedShipment [
  |  shipmentId: $shipmentId
  |]
  """.trimMargin()

    class Adapter(
      val shipmentIdAdapter: ColumnAdapter<ShipmentId, String>
    )
}
