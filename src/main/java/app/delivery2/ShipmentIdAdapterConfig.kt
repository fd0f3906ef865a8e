package app.delivery2

import com.squareup.sqldelight.ColumnAdapter as a_2
import com.zendeno.data.ShipmentId

/**
 * Holds the adapter that stores a ShipmentId as a String column.
 */
class ShipmentIdAdapterConfig(
    val shipmentIdAdapter: a_2<ShipmentId, String>
)
