/*
 * Holds one shipment's push data; a null moment entry means that moment is off.
 */
package tracking

import com.zendeno.data.ShipmentId

data class TrackingPushData(
    val searchString: String,
    val shipmentId: ShipmentId,
    val moments: List<String?>,
    val nickname: String?
)
