/*
 * A serializable wrapper that holds a list of tracking shipments.
 */
package tracking.bff

import kotlinx.serialization.Serializable

@Serializable
internal data class RemoteTrackingBody(
    val shipments: List<RemoteTrackingShipment>,
)
