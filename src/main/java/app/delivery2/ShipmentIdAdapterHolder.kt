/*
 * Wraps a single ShipmentId-to-String column adapter in a read-only property so it can be passed
 * around.
 */
package app.delivery2

import com.squareup.sqldelight.ColumnAdapter
import com.zendeno.data.ShipmentId

class ShipmentIdAdapterHolder(shipmentIdAdapter: ColumnAdapter<ShipmentId, String>) {
    val shipmentIdAdapter: ColumnAdapter<ShipmentId, String> = shipmentIdAdapter
}
