/*
 * Serializable body that wraps a patch shipment list under the shipments key.
 */
package com.zendeno.tracking.repository.bff

import kotlinx.serialization.Serializable

@Serializable
internal data class RemoteTrackingPatchBody(
    val shipments: List<RemoteTrackingPatchShipment>
)
