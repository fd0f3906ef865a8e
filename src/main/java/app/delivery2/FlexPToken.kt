/*
 * Carries a shipment id, a plain string p and a cleaned shipment id together as one value.
 */
package app.delivery2

import com.squareup.sqldelight.ColumnAdapter
import com.zendeno.data.ShipmentId

data class FlexPToken(
    val shipmentId: ShipmentId,
    val p: String,
    val cleanedShipmentId: ShipmentId
) {
    override fun toString(): String {
        return """
  |FlexPToken [
  |  shipmentId: $shipmentId
  |  p: $p
  |  cleanedShipmentId: $cleanedShipmentId
  |]
  """.trimMargin()
    }

    /**
     * Groups the two ColumnAdapters that convert each ShipmentId to and from its stored String
     * form.
     */
    class FlexPTokenAdapters(
        val shipmentIdAdapter: ColumnAdapter<ShipmentId, String>,
        val cleanedShipmentIdAdapter: ColumnAdapter<ShipmentId, String>
    )
}
