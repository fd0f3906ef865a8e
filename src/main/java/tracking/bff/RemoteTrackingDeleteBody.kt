/*
 * A serializable body that carries only a list of shipment id strings.
 */
package tracking.bff

import kotlinx.serialization.Serializable

@Serializable
data class RemoteTrackingDeleteBody(
    val shipmentIds: List<String>,
)
