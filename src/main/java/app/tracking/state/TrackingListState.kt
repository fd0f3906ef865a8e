package app.tracking.state

import com.zendeno.data.ShipmentId

/**
 * Checked shipments are keyed by id; toggling the same shipment removes it.
 */
data class TrackingListState(
    val editing: Boolean,
    val checkedShipments: Map<ShipmentId, CheckedShipment>,
)

/** The state the list starts in and returns to on reset: not editing, nothing checked. */
internal fun initialTrackingListState() = TrackingListState(editing = false, checkedShipments = emptyMap())
