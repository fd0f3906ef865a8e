/*
 * Serializable shipment patch: required id and item list, with nullable archived status and user
 * data.
 */
package tracking.bff

import kotlinx.serialization.Serializable

@Serializable
internal data class RemoteTrackingPatchShipment(
    val shipmentId: String,
    val archivedStatus: String?,
    val userData: RemoteTrackingPatchShipmentUserData?,
    val items: List<RemoteTrackingPatchItem>,
)
