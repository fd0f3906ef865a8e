package app.push

import com.zendeno.data.ShipmentId

/**
 * The shipments to register for tracking push notifications, each with its nickname and the
 * notification moments wanted for it. An empty moment list registers the shipment without
 * requesting any moment.
 */
data class TrackingPushRequest(
    val pushData: List<PushData>,
) {
    data class PushData(
        val nickname: String?,
        val shipmentId: ShipmentId,
        val moments: List<String>,
    )
}
