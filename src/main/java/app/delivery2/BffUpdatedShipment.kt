/*
 * Pairs a shipment ID with the item field that changed on it, and groups the two column adapters
 * that store those values as strings.
 */
package app.delivery2

import com.zendeno.data.ShipmentId
import com.squareup.sqldelight.ColumnAdapter

data class BffUpdatedShipment (
    val shipmentId: ShipmentId,
    val updatedField: ItemUpdateField
) {
    override fun toString(): String = """
  |BffUpdatedShipment [
  |  shipmentId: $shipmentId
  |  updatedField: $updatedField
  |]
  """.trimMargin()

    class BffUpdatedShipmentAdapter(
        val shipmentIdAdapter: ColumnAdapter<ShipmentId, String>,
        val updatedFieldAdapter: ColumnAdapter<ItemUpdateField, String>
    )
}
