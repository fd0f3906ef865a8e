/*
 * The serializable top-level patch body, which buildPatchBody fills with one shipment per
 * PatchData.
 */
package tracking.bff

import kotlinx.serialization.Serializable

@Serializable
internal data class RemoteTrackingPatchBody(
    val shipments: List<RemoteTrackingPatchShipment>,
)
