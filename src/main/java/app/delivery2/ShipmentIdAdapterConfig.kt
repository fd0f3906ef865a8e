/*
 * Wraps the single adapter that stores a ShipmentId as a String.
 */
package app.delivery2

import com.squareup.sqldelight.ColumnAdapter
import com.zendeno.data.ShipmentId

class ShipmentIdAdapterConfig(
    val shipmentIdAdapter: ColumnAdapter<ShipmentId, String>
)
