/*
 * Carries the ShipmentId column adapter, which stores the id as a String.
 */
package app.delivery2

import com.squareup.sqldelight.ColumnAdapter
import com.zendeno.data.ShipmentId

class ShipmentIdAdapter(
    val shipmentIdAdapter: ColumnAdapter<ShipmentId, String>
)
