/*
 * Editing flag plus checked shipments keyed by id; defaults are off and empty.
 */
package app.tracking.state

import com.zendeno.data.ShipmentId

internal data class EditMode(
    val editing: Boolean = false,
    val checkedShipments: Map<ShipmentId, CheckedShipment> = emptyMap(),
)
