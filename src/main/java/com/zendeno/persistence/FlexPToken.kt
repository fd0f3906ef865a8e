/*
 * Holds one row linking a ShipmentId, a p string and a cleanedShipmentId.
 */
package com.zendeno.persistence

import com.zendeno.data.ShipmentId
import com.squareup.sqldelight.ColumnAdapter

data class FlexPToken(
    val shipmentId: ShipmentId,
    val p: String,
    val cleanedShipmentId: ShipmentId
) {
    override fun toString(): String = """
  |FlexPToken [
  |  shipmentId: $shipmentId
  |  p: $p
  |  cleanedShipmentId: $cleanedShipmentId
  |]
  """.trimMargin()

    /**
     * Both ShipmentId columns are stored as String, and each one takes its own adapter.
     */
    class Adapter(
        val shipmentIdAdapter: ColumnAdapter<ShipmentId, String>,
        val cleanedShipmentIdAdapter: ColumnAdapter<ShipmentId, String>
    )
}
