package app.tracking.state

import com.zendeno.data.ShipmentId

/**
 * Checked shipments are keyed by id; toggling the same shipment removes it.
 */
data class TrackingListState(
    val editing: Boolean,
    val checkedShipments: Map<ShipmentId, CheckedShipment>,
)
